/*
 * The same List<IdNamePair> type token, used by loadAltKvs to deserialize its two alternate
 * arrays.
 */
package com.app.profile;

import com.app.model.IdNamePair;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class IdPairListTokenB extends TypeToken<List<IdNamePair>> {
	
	final DictionaryCache dictionary;

	IdPairListTokenB(DictionaryCache dictionary) {
		super();
		this.dictionary = dictionary;
	}
}
