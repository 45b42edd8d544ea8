/*
 * Builds, once, in the static initializer, a table from ValidationType ordinals to case numbers 1
 * to 6, so a switch can branch on table[ordinal]; a slot still at 0 has no mapped case.
 */
package app.tickets2;

import co.zenbevo.android.lib.models_common.validation.ValidationType;

public abstract class ValidationTypeMapping {
	// Switch lookup table indexed by validation type ordinal
	public static final int[] $SwitchMap$co$zenbevo$android$lib$models_common$validation$ValidationType;

	static {
		// Sized to the enum's constant count; any slot not written below, such as index 5, stays
		// 0.
		int[] ordinals = new int[ValidationType.values().length];
		// Each write is wrapped in a catch of NoSuchFieldError, so if the constant it reads is
		// missing at run time only that write is skipped and class loading goes on.
		try {
			ValidationType type = ValidationType.BarcodeImage;
			ordinals[0] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ValidationType type = ValidationType.BarcodeImage;
			// Example: a value whose ordinal is 3 reads case number 2 from the table.
			ordinals[3] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			ValidationType type = ValidationType.BarcodeImage;
			ordinals[4] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			ValidationType type = ValidationType.BarcodeImage;
			ordinals[1] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			ValidationType type = ValidationType.BarcodeImage;
			ordinals[2] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			ValidationType type = ValidationType.BarcodeImage;
			ordinals[6] = 6;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$co$zenbevo$android$lib$models_common$validation$ValidationType = ordinals;
	}
}
