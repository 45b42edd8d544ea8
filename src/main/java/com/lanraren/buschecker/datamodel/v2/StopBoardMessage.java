/*
 * Describes one stop board message: its texts, optional link and icon, and a severity. Colours are
 * resolved the same way as in StopBoardGroup, and fixed resource colours for normal and pressed
 * states are chosen by severity.
 */
package com.lanraren.buschecker.datamodel.v2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.lanraren.buschecker.utils.ColorNormalizer;
import com.lanraren.buscheckeruklite.R;

public class StopBoardMessage {
	
	public String headerText;
	public String mainText;
	public String linkText;
	public String linkURL;
	public String iconURL;
	public int severity;
	
	public transient int useColor;
	public transient int useColorCompliment;

	private String color;
	private String colorCompliment;
	
	/**
	 * Fallbacks are used only where the normalised stored colour is empty or invalid, and they go
	 * to Color.parseColor unchecked, which throws on bad input.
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
	
	public int getSeverityColorNormal(Context context) {
		// Severity 1 or below, including 0 and negatives, maps to level 1; exactly 2 maps to level
		// 2; anything higher, e.g. 5, maps to level 3.
		if (severity <= 1) {
			return context.getResources().getColor(R.color.message_severity_1);
		} else if (2 == severity) {
			return context.getResources().getColor(R.color.message_severity_2);
		} else {
			return context.getResources().getColor(R.color.message_severity_3);
		}
	}

	public int getSeverityColorPressed(Context context) {
		// The same three severity bands as getSeverityColorNormal, using the pressed-state colour
		// resources.
		if (severity <= 1) {
			return context.getResources().getColor(R.color.message_severity_1_pressed);
		} else if (2 == severity) {
			return context.getResources().getColor(R.color.message_severity_2_pressed);
		} else {
			return context.getResources().getColor(R.color.message_severity_3_pressed);
		}
	}
}
