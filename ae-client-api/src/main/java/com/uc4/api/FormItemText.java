/*
 * A text or password form item whose maximum length comes from len. An optional check comes from
 * the valid attribute, as a date check when a date attribute is present and otherwise as a general
 * check. setValue checks the length, uppercases the input if required, then validates it. Only
 * input that passes replaces the stored value. isValid re-runs the same check on the current
 * value.
 */
package com.uc4.api;

import org.w3c.dom.Element;

public class FormItemText extends AbstractFormItem
{
	private String value;
	private int length;
	private boolean password;
	
	private String valid;
	private ReadValidator validator;
	private FormDateValidator dateValidator;
	
	public FormItemText(Element element)
    {
	    super(element);
	    this.value = "";
	    
	    // The element name alone decides password mode; there is no attribute for it.
	    if (element.getNodeName().equals("pass"))
	    {
	    	password = true;
	    }
	    
	    // len is required: a missing or non-numeric len makes the constructor throw
	    // NumberFormatException.
	    this.length = Integer.parseInt(element.getAttribute("len"));
	    this.valid = element.getAttribute("valid");
	    // The date check takes priority and is built from the valid pattern. With neither date nor
	    // valid present, any input is accepted.
	    if (element.hasAttribute("date"))
	    {
	    	this.dateValidator = new FormDateValidator(valid);
	    }
	    else if (element.hasAttribute("valid"))
	    {
	    	this.validator = new ReadValidator(valid);
	    }
    }
	
	public boolean isText()
	{
		return true;
	}
	
	public boolean isPassword()
	{
		return password;
	}
	
	public boolean isDate()
	{
	    return dateValidator != null;
	}
	
	public String getInputCheck()
	{
		return valid;
	}
	
	public int getMaxLength()
	{
		return length;
	}

	public boolean isValid(String input)
	{
		if (dateValidator != null)
		{
			return dateValidator.isValid(input);
		}
		else if (validator != null)
		{
			return validator.isValid(input);
		}
		return true;
	}

	public void setValue(String newValue)
	{
		String uppercaseValue = newValue;
		// Length is checked before uppercasing, and a null argument throws NullPointerException
		// here.
		if (uppercaseValue.length() > length)
		{
			throw new IllegalArgumentException("Input too long (" + length + "):" + uppercaseValue.length());
		}
		
		if (isUppercase())
		{
			uppercaseValue = uppercaseValue.toUpperCase();
		}
		
		if (dateValidator != null)
		{
			if (!dateValidator.isValid(uppercaseValue))
			{
				// On a failed check the earlier value stays in place.
				throw new IllegalArgumentException("Invalid date format (" + getInputCheck() + "):" + uppercaseValue);
			}
			value = uppercaseValue;
		}
		else if (validator != null)
		{
			if (!validator.isValid(uppercaseValue))
			{
				throw new IllegalArgumentException("Invalid value (" + getInputCheck() + "):" + uppercaseValue);
			}
			value = uppercaseValue;
		}
		else
		{
			value = uppercaseValue;
		}
	}

	public String getValue()
	{
		return value;
	}

	@Override
	public boolean isValid()
	{
		// The initial value is the empty string, so a configured check decides whether an
		// untouched field is valid.
		return isValid(value);
	}
}
