/*
 * Gson type token whose getType() yields List<IdNamePair>, letting loadKvs deserialize JSON arrays
 * into typed lists.
 */
package com.app.profile;

import com.app.model.IdNamePair;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 列表类型
 */
class IdPairListTokenA extends TypeToken<List<IdNamePair>> {
	
	final DictionaryCache dictionary;

	IdPairListTokenA(DictionaryCache dictionary) {
		super();
		this.dictionary = dictionary;
	}
}
