package com.lanraren.buschecker.providers.fat;

import a.a.a.a.b.f.g;
import a.a.a.a.k.l;

import java.util.ArrayList;

// Manages a list of uniquely named name-value pairs
public class UniqueNameValuePairList
{
	public ArrayList<l> nameValuePairs = new ArrayList<l>();

	/**
	 * Any earlier pair with this name is removed first, so the newest value replaces the old one
	 * and names stay unique.
	 */
	public void add(String name, String value)
	{
		deleteName(name);
		nameValuePairs.add(new l(name, value));
	}

	public boolean hasName(String name)
	{
		l item = getItemByName(name);
		return (item != null);
	}

	public void deleteName(String name)
	{
		l item = getItemByName(name);
		if(name != null)
		{
			nameValuePairs.remove(item);
		}
	}

	// Builds the HTTP query string from the name-value pairs, which are set
	// using the add/hasName/deleteName methods.
	public String getQuerystring()
	{
		return "?" + g.a(nameValuePairs, "UTF8"); 
	}

	/**
	 * Returns the first pair whose name equals the given one, or null when none does.
	 */
	l getItemByName(String name)
	{
		for(l pair: nameValuePairs)
		{
			if(pair.a().equals(name))
			{
				return pair;
			}
		}
		return null;
	}
}
