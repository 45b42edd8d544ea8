/*
 * Holds a stop board group's id, label and colour strings, and resolves those strings into
 * ready-to-use colour ints. resolveColors must run before useColor or useColorCompliment is read,
 * because until then both are 0.
 */
package com.lanraren.buschecker.datamodel.v2;

import android.graphics.Color;
import android.text.TextUtils;

import com.lanraren.buschecker.utils.ColorNormalizer;

public class StopBoardGroup {
	
	public String groupID;
	public String label;
	
	public transient int useColor;
	public transient int useColorCompliment;
	public transient boolean hasMembers;

	private String color;
	private String colorCompliment;
	
	/**
	 * Stored colours that come out empty or invalid after normalising are replaced by the
	 * parameters, which shadow the int fields of the same name. The parameters are not validated,
	 * so Color.parseColor throws IllegalArgumentException if a needed fallback is unparseable.
	 */
	public void resolveColors(String useColor, String useColorCompliment) {
		ColorNormalizer colorNormalizer = new ColorNormalizer();
		
		// First, try and normalize whatever has been provided...
		color = colorNormalizer.normalize(color);
		colorCompliment = colorNormalizer.normalize(colorCompliment);
		
		if (TextUtils.isEmpty(color) || !colorNormalizer.isValid(color)) {
			color = useColor;
		}
		if (TextUtils.isEmpty(colorCompliment) || !colorNormalizer.isValid(colorCompliment)) {
			colorCompliment = useColorCompliment;
		}
		
		this.useColor = Color.parseColor(color);
		this.useColorCompliment = Color.parseColor(colorCompliment);
	}

}
