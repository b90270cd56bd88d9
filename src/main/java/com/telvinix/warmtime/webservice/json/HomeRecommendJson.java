/*
 * Bundles a list of KnowledgeJson and a list of ActivityJson into one object; both lists start as
 * null, and each setter keeps the caller's list itself rather than a copy.
 */
package com.telvinix.warmtime.webservice.json;

import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;

import java.util.List;

public class HomeRecommendJson {
	private List<KnowledgeJson> knowledges;
	
	private List<ActivityJson> activities;

	public List<KnowledgeJson> getKnowledges() {
		return knowledges;
	}

	public void setKnowledges(List<KnowledgeJson> knowledges) {
		this.knowledges = knowledges;
	}

	public List<ActivityJson> getActivities() {
		return activities;
	}

	public void setActivities(List<ActivityJson> activities) {
		this.activities = activities;
	}
}
