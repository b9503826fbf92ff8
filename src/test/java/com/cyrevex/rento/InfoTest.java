package com.cyrevex.rento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrevex.rento.adapter.Info;

import org.junit.Test;

public class InfoTest {

	@Test
	public void converterPicksUnitByLength() {
		assertEquals("\u0930 On Request", Info.converter("999"));
		assertEquals("\u0930 8500", Info.converter("8500"));
		assertEquals("\u0930 25000", Info.converter("25000"));
		assertEquals("\u0930 9.87L", Info.converter("987654"));
		assertEquals("\u0930 12.34L", Info.converter("1234567"));
		assertEquals("\u0930 1.23Cr", Info.converter("12345678"));
		assertEquals("\u0930 12.34Cr", Info.converter("123456789"));
		assertEquals("\u0930 On Request", Info.converter("1234567890"));
	}

	@Test
	public void emailValidator() {
		assertTrue(Info.emailValidator("asha@mail.example.com"));
		assertTrue(Info.emailValidator("first.last-1@example.in"));
		assertTrue(Info.emailValidator("asha+rent@mail-box.example.com"));
		assertFalse(Info.emailValidator("asha@mail"));
		assertFalse(Info.emailValidator("asha.mail.example.com"));
		assertFalse(Info.emailValidator("as ha@example.com"));
	}
}
