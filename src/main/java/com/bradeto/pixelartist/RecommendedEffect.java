/*
 * Holds a named effect preset built from a string whose name part ends at its first '$'.
 */
package com.bradeto.pixelartist;

public class RecommendedEffect {
	private String name;
	private String config;
	private int imgNumber;
	public RecommendedEffect(String config, int imgNumber){
		this.imgNumber = imgNumber;
		// "Glow$x" gives the name "Glow" and the config "$x"; a string without '$' makes substring
		// throw.
		this.name = config.substring(0, config.indexOf('$'));
		this.config = config.substring(config.indexOf('$'));
	}
	
	public String getConfig() {
		return config;
	}
	
	public int getImgNumber() {
		return imgNumber;
	}

	public String getName() {
		return name;
	}
	
}
