/*
 * Obtains a Kerberos GSS-API initial token for a service principal, using credentials from the
 * local ticket cache. createToken first requires unlimited-strength AES and installs a JAAS
 * Configuration from MyConfig. It then logs in, keeps the first principal's name for getMyName,
 * and runs KDCAction as that subject to produce the token. It logs out in a finally block. Login
 * and privileged-action failures are rethrown as IOException.
 */
package com.uc4.communication;

import java.io.IOException;
import java.net.InetAddress;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

class SingleSignOn
{
	private static final String CONFIG_NAME = "client";

	private String myName;
	
	byte[] createToken(boolean debug, String servicePrincipal) throws IOException
	{
		checkJCE();

		LoginContext loginContext = null;

		// setConfiguration replaces the JVM-wide JAAS configuration, so later LoginContext
		// instances anywhere in the process also see MyConfig.
		Configuration.setConfiguration(new MyConfig(debug));

		try
		{
			loginContext = new LoginContext(CONFIG_NAME);
			loginContext.login();

			Subject clientSubject = loginContext.getSubject();
			// iterator().next() throws NoSuchElementException if the logged-in subject carries no
			// principal.
			Principal p = clientSubject.getPrincipals().iterator().next();
			myName = p.getName();
			return Subject.doAs(clientSubject, new KDCAction(servicePrincipal));
		}
		catch (LoginException e)
		{
			throw new IOException(e);
		}
		catch (PrivilegedActionException e)
		{
			throw new IOException(e);
		}
		finally
		{
			logout(loginContext);
		}
	}

	byte[] createToken(boolean debug, InetAddress ipAddress, String serverName) throws IOException
	{
		// The server name "ae" and canonical host "host1" give "AE@host1"; getCanonicalHostName
		// may do a reverse lookup.
		String servicePrincipal = serverName.toUpperCase() + "@" + ipAddress.getCanonicalHostName();
		return createToken(debug, servicePrincipal);
	}

	private static void logout(LoginContext loginContext) throws IOException
	{
		if (loginContext == null)
			return;

		try
		{
			loginContext.logout();
		}
		catch (LoginException e)
		{
			throw new IOException(e);
		}
	}

	static class MyConfig extends Configuration
	{
		/**
		 * IBM JVMs need their own login module class and option names, so both getLoginModule and
		 * the option map switch on this vendor check.
		 */
		private boolean isIBM=System.getProperty("java.vendor").contains("IBM");
		private final boolean debug;

		MyConfig(boolean debug)
		{
			this.debug=debug;
		}
		
		public AppConfigurationEntry[] getAppConfigurationEntry(String name)
		{
			if (name.equals(CONFIG_NAME))
			{
				Map<String, String> options = new HashMap<String, String>();
				if (isIBM)
				{
					options.put("useDefaultCcache", "true");					
				}
				else
				{
					options.put("useTicketCache", "true");
					options.put("doNotPrompt", "true");					
				}
								
				if (debug)
					options.put("debug", "true");

				AppConfigurationEntry appConfig = new AppConfigurationEntry(getLoginModule(), AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
						options);
				AppConfigurationEntry[] configurationEntries = { appConfig };
				return configurationEntries;
			}

			return null;
		}
		
		private String getLoginModule()
		{
			if (isIBM)
			{
				return "com.ibm.security.auth.module.Krb5LoginModule";
			}
			
			return "com.sun.security.auth.module.Krb5LoginModule";
		}

	}

	private static void checkJCE()
	{
		try
		{
			// The unlimited-strength policy reports Integer.MAX_VALUE as the AES key limit, and
			// any lower limit aborts before login.
			if (Cipher.getMaxAllowedKeyLength("AES") != Integer.MAX_VALUE)
			{
				throw new UnsupportedOperationException("Java Cryptography Extension (JCE) Unlimited Strength is not installed");
			}
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new RuntimeException(e);
		}
	}

	static class KDCAction implements PrivilegedExceptionAction<byte[]>
	{
		private final String serverPrinciple;

		KDCAction(String serverPrincipal)
		{
			this.serverPrinciple = serverPrincipal;
		}

		@Override
		public byte[] run() throws Exception
		{
			Oid oid = new Oid("1.2.840.113554.1.2.2");
			GSSManager manager = GSSManager.getInstance();
			// NT_HOSTBASED_SERVICE reads the name as service@host, which is the form the
			// InetAddress overload builds.
			GSSName gssName = manager.createName(serverPrinciple, GSSName.NT_HOSTBASED_SERVICE);
			GSSContext gssContext = manager.createContext(gssName, oid, null, GSSContext.DEFAULT_LIFETIME);
			gssContext.requestMutualAuth(false);
			gssContext.requestConf(false);
			gssContext.requestInteg(false);
			byte[] tmpToken;
			try
			{
				// One call with empty input yields the client's initial token, and the context is
				// disposed whether or not it succeeds.
				tmpToken = gssContext.initSecContext(new byte[0], 0, 0);
			}
			finally
			{
				gssContext.dispose();
			}

			return tmpToken;
		}
	}

	/**
	 * This is null until a createToken call has logged in and read the principal.
	 */
	public String getMyName() {
		return myName;
	}
}
