/*
 * Holds the list of QaTemplate entries a reply returns; it stays null until setListTemplate is
 * called, and the getter returns that same list.
 */
package com.app.model.response;

import com.app.model.QaTemplate;

import java.util.ArrayList;

public class GetQaTemplateResponse {

	private ArrayList<QaTemplate> listTemplate;

	public ArrayList<QaTemplate> getListTemplate() {
		return listTemplate;
	}

	public void setListTemplate(ArrayList<QaTemplate> listTemplate) {
		this.listTemplate = listTemplate;
	}

}
