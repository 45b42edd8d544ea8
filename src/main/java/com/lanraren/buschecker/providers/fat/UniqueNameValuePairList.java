package com.lanraren.buschecker.providers.fat;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

// Manages a list of uniquely named name-value pairs
public class UniqueNameValuePairList
{
	public ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

	/**
	 * Any earlier pair with this name is removed first, so the newest value replaces the old one
	 * and names stay unique.
	 */
	public void add(String name, String value)
	{
		deleteName(name);
		nameValuePairs.add(new BasicNameValuePair(name, value));
	}

	public boolean hasName(String name)
	{
		BasicNameValuePair item = getItemByName(name);
		return (item != null);
	}

	public void deleteName(String name)
	{
		BasicNameValuePair item = getItemByName(name);
		if(name != null)
		{
			nameValuePairs.remove(item);
		}
	}

	// Builds the HTTP query string from the name-value pairs, which are set
	// using the add/hasName/deleteName methods.
	public String getQuerystring()
	{
		return "?" + URLEncodedUtils.format(nameValuePairs, "UTF8"); 
	}

	/**
	 * Returns the first pair whose name equals the given one, or null when none does.
	 */
	BasicNameValuePair getItemByName(String name)
	{
		for(BasicNameValuePair pair: nameValuePairs)
		{
			if(pair.getName().equals(name))
			{
				return pair;
			}
		}
		return null;
	}
}
