/*
 * Parses the JSON string held in ConfigJson.json into a FakeParseResponse using a default Gson
 * instance. A new Gson is created on every call.
 */
package com.ixrilor.adulticons.server.parse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrilor.adulticons.data.ConfigJson;
import com.ixrilor.adulticons.server.model.FakeParseResponse;

public class FakeResponseParser {

	public FakeResponseParser() {}

	public FakeParseResponse parseFakeResponse() {
		final Gson gson = new GsonBuilder().create();
		return gson.fromJson(ConfigJson.json, FakeParseResponse.class);
	}
}
