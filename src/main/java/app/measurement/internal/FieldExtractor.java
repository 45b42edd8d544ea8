/*
 * Function that casts each item to zzno and returns its X field.
 */
package app.measurement.internal;

import com.google.android.gms.measurement.internal.zzno;

import java.util.function.Function;

public final class FieldExtractor implements Function
{
	@Override
	public final Object apply(Object item)
	{
		return ((zzno) item).X;
	}
}
