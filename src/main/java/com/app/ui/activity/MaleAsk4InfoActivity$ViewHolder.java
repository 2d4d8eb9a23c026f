/*
 * Caches the two text views of an answer row, so getView skips repeated findViewById lookups.
 */
package com.app.ui.activity;

import android.widget.TextView;

class MaleAsk4InfoActivity$ViewHolder
{
  TextView textView;
  TextView numberView;
}
