package com.app.ui.adapter;
