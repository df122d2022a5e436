/*
 * Holds one login row: host, host type, login info and encrypted password. The row is either read
 * from a row element or built by the public constructors. Setters mark the row as modified, and
 * setHost and setHostType also drop the stored encrypted password. setPasswords keeps the clear
 * passwords until store, which derives "Pass" with RC4 and "Pw1" to "Pw3" with AES. Both ciphers
 * are keyed from the connection's user and session ids. Equality and hashing use host, host type
 * and login info only.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.jgssapi.AES;
import com.uc4.util.RC4;
import com.uc4.util.PasswordEncoder;
import com.uc4.util.HexUtil;
import com.uc4.util.XMLDocument;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.Element;

public class LoginDefinition
{
	private UC4HostName host;
	private String hostType;
	private String loginInfo;
	private String encPass;

	/**
	 * Kept in clear until store encrypts them. The second and third passwords may be null.
	 */
	private String clearPass1;
	private String clearPass2;
	private String clearPass3;
	private boolean modified;

	/**
	 * Only setPasswords sets this, and nothing resets it, so every later store encrypts the
	 * passwords again.
	 */
	private boolean createPass;

	public void setPassword(final String clearPassword)
	{
		setPasswords(clearPassword, null, null);
	}

	public void setPasswords(final String clearPassword1, final String clearPassword2, final String clearPassword3)
	{
		// Only the first password is required. The other two are optional.
		if (clearPassword1 == null)
		{
			throw new IllegalArgumentException("Password is missing");
		}
		modified = true;
		createPass = true;
		clearPass1 = clearPassword1;
		clearPass2 = clearPassword2;
		clearPass3 = clearPassword3;
	}

	public LoginDefinition(final UC4HostName hostName, final String hostType, final String loginInfo)
	{
		this(hostName, hostType, loginInfo, true);
	}

	public LoginDefinition(final UC4HostName hostName, final String hostType, final String loginInfo, final boolean upperCaseHostType)
	{
		setHost(hostName);
		setHostType(hostType, upperCaseHostType);
		setLoginInfo(loginInfo);
	}

	protected LoginDefinition(final Element e)
	{
		// In XML a "*" host stands for an empty host name. store maps an empty host back to "*".
		if (e.getAttribute("Host").equals("*"))
		{
			host = new UC4HostName("");
		}
		else
		{
			host = new UC4HostName(e.getAttribute("Host"));
		}
		hostType = e.getAttribute("Type");
		loginInfo = e.getAttribute("Login");
		encPass = e.getAttribute("Pass");
	}

	public UC4HostName getHost()
	{
		return host;
	}

	public void setHost(final UC4HostName host)
	{
		this.modified = true;
		this.host = host;
		this.encPass = null;
	}

	public String getHostType()
	{
		return hostType;
	}

	public void setHostType(final String newHostType)
	{
		setHostType(newHostType, true);
	}

	public void setHostType(final String newHostType, final boolean upperCase)
	{
		this.modified = true;
		// modified is already set when a blank type is rejected, so a failed call still marks the
		// row as modified.
		if (newHostType.trim().length() == 0)
		{
			throw new IllegalArgumentException("Host type cannot be empty");
		}
		this.hostType = upperCase ? newHostType.toUpperCase() : newHostType;
		this.encPass = null;
	}

	public String getLoginInfo()
	{
		return loginInfo;
	}

	public void setLoginInfo(final String loginInfo)
	{
		this.modified = true;
		// modified is set before the length check, so an over-long value still marks the row as
		// modified.
		if (loginInfo.length() > 200)
		{
			throw new IllegalArgumentException("LoginInfo too long (200):" + loginInfo.length());
		}
		this.loginInfo = loginInfo;
	}

	protected void store(final XMLDocument xd, final Element parent, final ConnectionAttributes ca)
	{
		final Element row = xd.createElement("row");
		parent.appendChild(row);
		row.setAttribute("Host", getHost().isEmpty() ? "*" : getHost().getName());
		row.setAttribute("Login", getLoginInfo());
		if (createPass)
		{
			// The encrypted password is rebuilt from the current clear passwords and replaces any
			// value read from XML.
			encPass = createLoginPassword(ca, clearPass1, clearPass2, clearPass3);
			setAesPw(row, "Pw1", ca, clearPass1);
			setAesPw(row, "Pw2", ca, clearPass2);
			setAesPw(row, "Pw3", ca, clearPass3);
			// When new passwords are set, "Pw" and "Pw4" are always written empty.
			row.setAttribute("Pw", "");
			row.setAttribute("Pw4", "");
		}
		// Writes an empty "Pass" when encPass was cleared, for example by setHost with no new
		// password.
		row.setAttribute("Pass", encPass == null ? "" : encPass);
		row.setAttribute("Type", hostType);
		row.setAttribute("Mod", modified ? "1" : "0");
	}

	/**
	 * A null password writes an empty attribute. Otherwise the key is the user id and session id,
	 * each zero-padded to 16 decimal digits, so ids 42 and 7 give a 32-byte key. The output is
	 * upper-case hex. Non-numeric ids make parseInt throw.
	 */
	private static void setAesPw(final Element e, final String attributeName, final ConnectionAttributes ca, final String clearPass)
	{
		if (clearPass == null)
		{
			e.setAttribute(attributeName, "");
			return;
		}
		final AES aes = new AES();

		final int userIdnr = Integer.parseInt(ca.getUserIdnr());
		final int sessionId = Integer.parseInt(ca.getSessionId());

		final byte[] keyStr = String.format("%016d%016d", userIdnr, sessionId).getBytes(StandardCharsets.ISO_8859_1);
		aes.initializeEnc(keyStr, keyStr.length, AES.Mode.ECB);

		final byte[] pwBuffer = toAESBuffer(clearPass, ca.getEncoding());
		final byte[] dest = new byte[pwBuffer.length];

		aes.CMNEncrypt(pwBuffer, 0, pwBuffer.length, dest);
		e.setAttribute(attributeName, HexUtil.binToHexString(dest).toUpperCase());
	}

	/**
	 * Appends a zero byte to the encoded password and pads the result with zeros to a multiple of
	 * 32 bytes. For example, 5 bytes give (5+1)/32+1 = 1 block of 32, and 31 bytes give
	 * (31+1)/32+1 = 2 blocks, or 64.
	 */
	private static byte[] toAESBuffer(final String clearPw, final String encoding)
	{
		final byte[] clearPass = clearPw.getBytes(Charset.forName(encoding));

		int bufferLength = (clearPass.length + 1) / 32;
		bufferLength++;

		final ByteBuffer bb = ByteBuffer.allocate(bufferLength * 32);
		bb.put(clearPass);
		bb.put((byte) 0x00);
		return bb.array();
	}

	/**
	 * Joins the passwords with a comma after each one, using empty text for null, so "a", null,
	 * "c" gives "a,,c,". That text is filled with spaces up to 63 and encrypted with RC4, keyed by
	 * the last-eight-digit forms of the user id and session id.
	 */
	private static String createLoginPassword(final ConnectionAttributes ca, final String clearPassword1, final String clearPassword2, final String clearPassword3)
	{
		final StringBuilder concat = new StringBuilder(clearPassword1);
		concat.append(',');
		if (clearPassword2 != null)
		{
			concat.append(clearPassword2);
		}
		concat.append(',');
		if (clearPassword3 != null)
		{
			concat.append(clearPassword3);
		}
		concat.append(',');
		return RC4.getRC4Instance(PasswordEncoder.lastEightDigits(ca.getUserIdnr()) + PasswordEncoder.lastEightDigits(ca.getSessionId()))
				.encrypt(PasswordEncoder.fillString(concat.toString(), " ", 63), true);
	}

	@Override
	public int hashCode()
	{
		// Uses the same three fields as equals, so equal rows hash alike. A null field would throw
		// here.
		return 31 + host.hashCode() + hostType.hashCode() + loginInfo.hashCode();
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final LoginDefinition other = (LoginDefinition) obj;
		if (!host.equals(other.host))
		{
			return false;
		}
		if (!hostType.equals(other.hostType))
		{
			return false;
		}
		if (!loginInfo.equals(other.loginInfo))
		{
			return false;
		}
		return true;
	}

}
