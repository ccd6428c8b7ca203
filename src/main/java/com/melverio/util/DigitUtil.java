/*
 * Splits an int into its decimal digits and writes them into an array from the right.
 */
package com.melverio.util;

public class DigitUtil {
	public static int splitDigits(int input, int[] digits) {			
		// Uses the full array length as the digit count.
		return splitDigits(input, digits, digits.length);
	}
	
	// Fills digits from the right; returns the index of the leading digit written
	public static int splitDigits(int input, int[] digits, int totalDigits) {
		
		int startDigit = totalDigits - 1;
		int nextPlace = 100;
		int place = 10;
		int rest = input;
		
		digits[totalDigits - 1] = rest % 10;
		rest -= digits[startDigit];

		
		// Stops when rest drops below the current place or the array runs out, and slots to the
		// left of the returned index are not written. For example, 407 in a length-5 array writes
		// 7, 0 and 4 at indexes 4, 3 and 2 and returns 2.
		for (int i = startDigit - 1; i >= 0 && rest >= place; i--) {

			int placeValue = (rest % nextPlace);  
			digits[i] = placeValue / place;
			rest-=placeValue;
 			
			place = nextPlace;
			nextPlace = nextPlace*10;
			startDigit = i;
		}
		
		return startDigit;
		
	}
}
