/*
 * A numeric form item that takes its bounds and maximum digit count from the min, max and len
 * attributes. setValue strips leading zeros, checks the length, parses the text and range-checks
 * it before storing a long. isValid re-checks the stored value against the range.
 */
package com.uc4.api;

import org.w3c.dom.Element;

public class FormItemNumber extends AbstractFormItem
{
    private long minimum;
	private long maximum;
	private int length;
	private long value;

	public FormItemNumber(Element element)
    {
	    super(element);
	    try
	    {
	    	this.minimum = Long.parseLong(element.getAttribute("min"));
	    	this.maximum = Long.parseLong(element.getAttribute("max"));
	    	this.length = Integer.parseInt(element.getAttribute("len"));
	    }
	    catch (NumberFormatException e)
	    {
	    	// If any attribute fails to parse, the range becomes the full long range. length keeps
	    	// whatever was assigned before the failure, which is 0 when min or max is bad.
	    	minimum = Long.MIN_VALUE;
	    	maximum = Long.MAX_VALUE;
	    }
    }

	public boolean isNumber() {
	    return true;
	}

    public long getMaximum()
    {
    	return maximum;
    }
    
    public long getMinimum()
    {
    	return minimum;
    }
    
    public int getMaxLength()
    {
    	return length;
    }
    
    public void setValue(String newValue)
    {
    	if (newValue == null)
    	{
    		newValue = "0";
    	}
    	else
    	{
    		// Leading zeros are removed but one final character is kept, so "007" becomes "7" and
    		// "000" becomes "0". Zero padding therefore does not count against length. Non-digit
    		// text makes parseLong throw NumberFormatException.
    		newValue = newValue.replaceFirst("^0+(?!$)", "");
    	}
    	
    	if (newValue.length() > length)
    	{
			throw new IllegalArgumentException("Input too long (" + length + "):" + newValue.length());
    	}
    	
    	long newLong = Long.parseLong(newValue);
		if (newLong < minimum || newLong > maximum)
		{
			throw new IllegalArgumentException("Integer value out of range (" + minimum + " - " + maximum + "):" + newValue);
		}
		this.value = newLong;
    }
    
    public String getValue()
    {
    	return Long.toString(this.value);
    }

	@Override
	public boolean isValid()
	{
		// value starts at 0, so a range that excludes 0 reports invalid until a value is set.
		if (value < minimum || value > maximum)
		{
			return false;
		}
		return true;
	}
}
