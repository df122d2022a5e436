/*
 * Lists platform, software and hardware combinations. Each one is a three-part
 * underscore-separated value in which * acts as a wildcard. The constructor splits the value into
 * its parts, and parse rebuilds the value from three parts and finds the constant that matches it
 * exactly.
 */
package com.uc4.api;

public enum PlatformSwHwType 
{
	ALL("*_*_*"),
	UNIX_ALL("UNIX_*_*"),
	UNIX_AIX_ALL("UNIX_AIX_*"),
	UNIX_AIX_POWERPC("UNIX_AIX_POWERPC"),
	UNIX_AIX_POWERPC64("UNIX_AIX_POWERPC64"),
	UNIX_DEC_ALL("UNIX_DEC_*"),
	UNIX_DEC_ALPHA("UNIX_DEC_ALPHA"),
	UNIX_HPUX_ALL("UNIX_HPUX_*"),
	UNIX_HPUX_HP9000("UNIX_HPUX_HP9000"),
	UNIX_HPUX_IA64("UNIX_HPUX_IA64"),
	UNIX_LINUX_ALL("UNIX_LINUX_*"),
	UNIX_LINUX_X86("UNIX_LINUX_X86"),
	UNIX_LINUX_X64("UNIX_LINUX_X64"),
	UNIX_LINUX_IA64("UNIX_LINUX_IA64"),
	UNIX_LINUX_POWERPC64("UNIX_LINUX_POWERPC64"),
	UNIX_SOLARIS_ALL("UNIX_SOLARIS_*"),
	UNIX_SOLARIS_SPARC("UNIX_SOLARIS_SPARC"),
	UNIX_SOLARIS_SPARC64("UNIX_SOLARIS_SPARC64"),
	UNIX_SOLARIS_X86("UNIX_SOLARIS_X86"),
	UNIX_SOLARIS_X64("UNIX_SOLARIS_X64"),
	UNIX_ZLINUX_ALL("UNIX_ZLINUX_*"),
	UNIX_LINUX_POWERPC64LE("UNIX_LINUX_POWERPC64LE"), 
	UNIX_ZLINUX_ZSERIES("UNIX_ZLINUX_ZSERIES"),
	UNIX_ZLINUX_ZSERIES64("UNIX_ZLINUX_ZSERIES64"),
	WINDOWS_ALL("WINDOWS_*_*"),
	WINDOWS_X86("WINDOWS_*_X86"),
	WINDOWS_X64("WINDOWS_*_X64"),
	
	PLUGIN("PLUGIN_*_*");

	private String value;
	private String platform;
	private String sw;
	private String hw;
	
	private PlatformSwHwType(String value) {
		this.value = value;
		// Each constant's value must have exactly three underscore-separated parts. Fewer would
		// throw during class initialization, and an underscore inside a part would shift the
		// split.
		String[] values = value.split("_");
		this.platform = values[0];
		this.sw = values[1];
		this.hw = values[2];
	}
	
	public String getValue() {
		return value;
	}
	
	public String getPlatform() {
		return platform;
	}
	
	public String getSw() {
		return sw;
	}
	
	public String getHw() {
		return hw;
	}

	public static PlatformSwHwType parse(String platform, String sw, String hw) {
		// The lookup is a literal match, not a wildcard match. parse("UNIX","LINUX","X64") returns
		// UNIX_LINUX_X64, while parse("UNIX","LINUX","ARM") returns null rather than
		// UNIX_LINUX_ALL. To reach a wildcard entry, the caller must pass "*" itself.
		String value = platform+"_"+sw+"_"+hw;
		
		for (PlatformSwHwType type : values()) {
			if (value.equals(type.getValue())) {
				return type;
			}
		}

		return null;
	}
}
