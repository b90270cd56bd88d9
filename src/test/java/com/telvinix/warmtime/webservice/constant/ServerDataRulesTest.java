/*
 * Plain JUnit checks with no Android runtime: two label lookups on the page type enum, no repeated
 * string among the relation statuses, and a page info copy that changes apart from its source.
 */
package com.telvinix.warmtime.webservice.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.telvinix.warmtime.webservice.json.AppPageInfoJson;

/** The server data classes' own rules: names that tell each constant apart, a copy that stands alone. */
public class ServerDataRulesTest {

	@Test
	public void eachConstantHasItsOwnName() {
		assertEquals(KnowledgePageTypeEnum.WX_Taxi_Booking, KnowledgePageTypeEnum.getEnumByStr("打车预约"));
		assertEquals(KnowledgePageTypeEnum.WX_Convenient_Information, KnowledgePageTypeEnum.getEnumByStr("便民信息"));
		Set<String> codes = new HashSet<String>();
		for (RelationStatusEnum s : RelationStatusEnum.values()) {
			// Set.add gives false for a string already held, so the first status that repeats an
			// earlier one fails, named with its string.
			assertTrue(s + " repeats " + s.getStrValue(), codes.add(s.getStrValue()));
		}
	}

	@Test
	public void aCopiedPageInfoLeavesTheOriginalAlone() {
		AppPageInfoJson page = new AppPageInfoJson();
		page.setApp_page_type(3);
		page.setApp_page_index(2);
		AppPageInfoJson copy = page.copyAppPageInfoJson();
		assertNotSame(page, copy);
		assertEquals(3, copy.getApp_page_type());
		copy.setApp_page_index(5);
		assertEquals(2, page.getApp_page_index());
	}
}
