/*
 * A record built on g. The no-argument constructor stamps the current time and the h.a kind. The
 * other constructors also store a value, either the given string or the full stack trace text of a
 * throwable. a(boolean) switches the kind between h.a and h.b and returns this, so calls can be
 * chained.
 */
package com.umeng.analytics.c;

import com.umeng.analytics.d.g;
import com.umeng.analytics.d.h;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class c_2 extends g {

	public c_2() {
		a(System.currentTimeMillis());
		a(h.a);
	}

	public c_2(String value) {
		this();
		a(value);
	}

	public c_2(Throwable throwable) {
		this();
		a(a(throwable));
	}

	// Writes the stack trace of the throwable and of every cause into one string
	private String a(Throwable throwable) {
		// A null throwable leads to null being stored as the value.
		if (throwable == null)
			return null;
		String result = null;
		try {
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			// Prints the throwable, then each cause in turn, until getCause returns null.
			for (throwable.printStackTrace(printWriter); (throwable = throwable.getCause()) != null; throwable.printStackTrace(printWriter))
				;
			result = writer.toString();
			printWriter.close();
			writer.close();
		} catch (Exception ex) {
			// On a writer failure the trace is printed and the method returns null.
			ex.printStackTrace();
		}
		return result;
	}

	public c_2 a(boolean isInternalCrash) {
		a(isInternalCrash ? h.a : h.b);
		return this;
	}

}
