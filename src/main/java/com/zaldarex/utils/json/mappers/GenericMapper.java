/*
 * Runs a fixed list of target mappers in order on the same JSON and target object. Each one fills
 * its own part, and later mappers see what earlier ones wrote.
 */
package com.zaldarex.utils.json.mappers;

import java.util.List;

import org.json.JSONObject;

public class GenericMapper implements TargetMapper {
	
	private List<TargetMapper> mappers;

	public GenericMapper(List<TargetMapper> mappers){
		this.mappers = mappers;
	}

		
	@Override
	public void map(JSONObject json, Object target) {
		
		for(TargetMapper actualMapper: mappers){
			actualMapper.map(json, target);
		}
	}

}
