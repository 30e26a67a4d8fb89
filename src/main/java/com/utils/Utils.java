package com.utils;

import java.util.Random;

public class Utils {

	private static final Random random = new Random();

	/** The proportion a : b = c : x, solved for x. */
	public static float proportionalF(float a, float b, float c) {
		return b * c / a;
	}

	public static float RandomFromToF(float from, float to) {
		return from + random.nextFloat() * (to - from);
	}

	public static boolean getRandomBoolean() {
		return random.nextBoolean();
	}
}
