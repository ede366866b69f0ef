/*
 * Two public, mutable arrays that differ only in February: 28 days in the 365-day table, 29 in the
 * 366-day one.
 */
package namaz.Vakitleri.internetsiz;

/**
 * Month lengths, January first; findDay sums those before the picked month.
 */
public class DayList
{
	public static int[] dayList365 = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	public static int[] dayList366 = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
}
