/*
 * Checks that getFieldNameValues splits a query on AND and OR into field-to-value pairs, dropping
 * those connectives.
 */
package com.torlevo.datarepo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class QueryUtilTest {

	@Test
	void getFieldNameValuesSplitsOnAndOrBetweenTerms() {
		assertEquals(Map.of("title", "Dune", "author", "Gordon", "city", "Portland"),
				QueryUtil.getFieldNameValues("title:Dune AND author:Gordon OR city:Portland"));
	}
}
