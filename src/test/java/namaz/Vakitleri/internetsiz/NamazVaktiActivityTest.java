/*
 * Drives the main screen and the fourteen-times screen under Robolectric, and checks what they
 * show against the bundled day files read straight from the source tree. Each test opens the
 * screen through start(), which keeps the controller. pick() sets the date, and showAt() or
 * setClock() move the app's clock by swapping the default time zone, which restoreTimeZone undoes
 * after every test. The looper is idled after each action so that posted work runs.
 */
package namaz.Vakitleri.internetsiz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NamazVaktiActivityTest
{
	/**
	 * Captured at class load, before any test changes it, so restoreTimeZone can put it back.
	 */
	private static final TimeZone ISTANBUL = TimeZone.getDefault();
	/**
	 * Opaque navy, the text colour the tests expect on the field of the time whose period has
	 * begun.
	 */
	private static final int NAVY = 0xff000080;

	/**
	 * Set by start(), so a test can pause, stop and destroy the last screen it started.
	 */
	private ActivityController<NamazVaktiActivity> controller;

	@After
	public void restoreTimeZone()
	{
		// setClock replaces the JVM-wide default zone; without this reset, a later test would run
		// on a shifted clock.
		TimeZone.setDefault(ISTANBUL);
	}

	@Test
	public void startShowsTodayForTheDefaultPlace() throws Exception
	{
		NamazVaktiActivity activity = start();
		// With no saved preferences, position 33 (İSTANBUL) and its first district are chosen.
		assertEquals(33, spinner(activity, R.id.spinnerCities).getSelectedItemPosition());
		assertEquals("İSTANBUL", spinner(activity, R.id.spinnerCities).getSelectedItem());
		assertEquals("ADALAR", spinner(activity, R.id.spinnerIlce).getSelectedItem());
		LocalDate today = LocalDate.now();
		assertSixTimes(activity, today);
		assertEquals("kalan süre", text(activity, R.id.EditText03));
	}

	@Test
	public void choosingAPlaceReloadsDistrictsAndSavesOnlyPlacesWithTimes() throws Exception
	{
		NamazVaktiActivity activity = start();
		SharedPreferences prefs = activity.getSharedPreferences("xmlFile", Context.MODE_PRIVATE);
		// The start itself saves the default place's positions.
		assertEquals(33, prefs.getInt("ilSelectedItemPosition", -1));
		assertEquals(0, prefs.getInt("ilceSelectedItemPosition", -1));

		select(spinner(activity, R.id.spinnerIlce), 1);
		// District 1 has no bundled times: the toast names 101, and the saved positions are
		// checked further down as unchanged.
		assertEquals("Veri dosyasina erisilemiyor:101", ShadowToast.getTextOfLatestToast());

		select(spinner(activity, R.id.spinnerCities), 5);
		// Picking city 5 reloads the district list with 25 entries and selects the first one.
		assertEquals(25, spinner(activity, R.id.spinnerIlce).getCount());
		assertEquals("AKYURT", spinner(activity, R.id.spinnerIlce).getSelectedItem());
		assertEquals("Veri dosyasina erisilemiyor:139", ShadowToast.getTextOfLatestToast());

		select(spinner(activity, R.id.spinnerCities), 0);
		// City 0 first raises a database error toast and then the data toast naming 1; none of the
		// choices since the start was saved.
		assertTrue(ShadowToast.showedToast("DataBase Hatası"));
		assertEquals("Veri dosyasina erisilemiyor:1", ShadowToast.getTextOfLatestToast());
		assertEquals(33, prefs.getInt("ilSelectedItemPosition", -1));
		assertEquals(0, prefs.getInt("ilceSelectedItemPosition", -1));

		// commit writes synchronously, so the next start reads positions 5 and 3.
		prefs.edit().putInt("ilSelectedItemPosition", 5).putInt("ilceSelectedItemPosition", 3).commit();
		NamazVaktiActivity next = start();
		assertEquals("ANKARA", spinner(next, R.id.spinnerCities).getSelectedItem());
		assertEquals("BALA", spinner(next, R.id.spinnerIlce).getSelectedItem());
	}

	@Test
	public void showAndTodayButtonsShowThePickedDay() throws Exception
	{
		NamazVaktiActivity activity = start();
		// March 1 is day 60 in a 365-day year and day 61 in a leap year; times() and the Hijri
		// lookup both follow the day of the year.
		LocalDate march = pick(activity, 3, 1);
		activity.findViewById(R.id.buttonShow).performClick();
		assertSixTimes(activity, march);

		activity.findViewById(R.id.button2).performClick();
		LocalDate today = LocalDate.now();
		DatePicker picker = activity.findViewById(R.id.datePickerDate);
		assertEquals(today.getMonthValue() - 1, picker.getMonth());
		assertEquals(today.getDayOfMonth(), picker.getDayOfMonth());
		assertSixTimes(activity, today);
	}

	@Test
	public void otherTimesOpenWithTheFourteenTimesAndGoBack() throws Exception
	{
		NamazVaktiActivity activity = start();
		LocalDate day = pick(activity, 8, 20);
		activity.findViewById(R.id.button1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Only the next started intent is checked; the second screen is built from it by hand,
		// since Robolectric records the intent without starting it.
		assertEquals(vakitlerActivity.class.getName(), intent.getComponent().getClassName());

		vakitlerActivity other = Robolectric.buildActivity(vakitlerActivity.class, intent).setup().get();
		String[] times = times(day);
		int[] ids = { R.id.editTextImsak2, R.id.editTextSabah2, R.id.editTextGunes2, R.id.editTextIsrak, R.id.editTextKerahet,
				R.id.editTextOgle, R.id.editTextIkindi, R.id.editTextAsriSani, R.id.editTextIsfirar, R.id.editTextAksam,
				R.id.editTextIstibak, R.id.editTextYatsi, R.id.editTextisa_i_sani, R.id.editTextKible };
		// The fourteen fields follow the order of the space-separated times in the day line.
		for (int i = 0; i < 14; i++)
			assertEquals(times[i], text(other, ids[i]));

		other.findViewById(R.id.button2).performClick();
		assertEquals(NamazVaktiActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		assertTrue(other.isFinishing());
	}

	@Test
	public void afterYatsiTheCountdownRunsToTheNextImsak() throws Exception
	{
		NamazVaktiActivity activity = start();
		String[] times = times(pick(activity, 7, 1));
		// Index 11 is the time shown as Yatsı and index 0 the one shown as İmsâk.
		int yatsi = minutes(times[11]);
		showAt(activity, yatsi * 60 + 20);
		assertEquals("İmsâk'e", text(activity, R.id.EditText04));
		assertEquals(NAVY, ((EditText) activity.findViewById(R.id.editTextYatsi)).getCurrentTextColor());

		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
		int shown = countdown(activity);
		// Seconds from the moment shown to the next day's İmsâk: with Yatsı at 22:30 (1350) and
		// İmsâk at 03:10 (190), (190 + 1440) × 60 − (1350 × 60 + 20) = 16780. The comparison
		// allows five seconds either way.
		int left = (minutes(times[0]) + 1440) * 60 - (yatsi * 60 + 20);
		assertTrue(shown + " vs " + left, Math.abs(shown - left) <= 5);

		// two minutes gone: the minute-by-minute fields show the whole minutes that were left, less those two
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
		// 16780 seconds are 279 whole minutes; less two that gives 277, shown as 4 and 37.
		int minutesLeft = left / 60 - 2;
		assertEquals(String.valueOf(minutesLeft / 60), text(activity, R.id.EditText01));
		assertEquals(String.valueOf(minutesLeft % 60), text(activity, R.id.EditText02));

		// past midnight the seconds' count still runs to this imsak, not to the next day's
		setClock(20);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
		shown = countdown(activity);
		// setClock(20) puts the clock at 00:00:20, so with İmsâk at 03:10 there are 190 × 60 − 20
		// = 11380 seconds left.
		left = minutes(times[0]) * 60 - 20;
		assertTrue(shown + " vs " + left, Math.abs(shown - left) <= 5);

		// a closed screen's countdown stops
		controller.pause().stop().destroy();
		((EditText) activity.findViewById(R.id.EditText01)).setText("");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("", text(activity, R.id.EditText01));
	}

	@Test
	public void countdownBeforeAksamHandsOverToYatsi() throws Exception
	{
		NamazVaktiActivity activity = start();
		String[] times = times(pick(activity, 7, 1));
		int aksam = minutes(times[9]);
		// a minute into the first countdown, so showing again has to stop that chain
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
		// (aksam − 60) × 60 + 20 is 59 minutes 40 seconds before Akşam.
		showAt(activity, (aksam - 60) * 60 + 20);
		assertEquals("Akşam'a", text(activity, R.id.EditText04));
		assertEquals(NAVY, ((EditText) activity.findViewById(R.id.editTextIkindi)).getCurrentTextColor());

		// two minutes gone: 60 minutes less the seconds' minute and those two, 0 h 57 min
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(121));
		assertEquals("0", text(activity, R.id.EditText01));
		assertEquals("57", text(activity, R.id.EditText02));

		// This brings the idled time since showing to 3590 seconds, and the label has still not
		// moved on.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3590 - 121));
		assertEquals("Akşam'a", text(activity, R.id.EditText04));
		// Moving the clock 20 seconds past Akşam and idling 15 seconds makes the countdown switch
		// to Yatsı.
		setClock(aksam * 60 + 20);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals("Yatsı'ya", text(activity, R.id.EditText04));
		// Whole minutes to Yatsı, less the seconds' minute: Akşam at 20:40 (1240) and Yatsı at
		// 22:30 (1350) give 109, shown as 1 and 49.
		int left = minutes(times[11]) - aksam - 1;
		assertEquals(String.valueOf(left / 60), text(activity, R.id.EditText01));
		assertEquals(String.valueOf(left % 60), text(activity, R.id.EditText02));
	}

	@Test
	public void aboutMenuOpensAndClosesTheDialog()
	{
		NamazVaktiActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.hakkimizda);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Biz Kimiz?", shadowOf(dialog).getTitle().toString());
		ImageView icon = dialog.findViewById(android.R.id.icon);
		assertEquals(R.drawable.question, shadowOf(icon.getDrawable()).getCreatedFromResId());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	private NamazVaktiActivity start()
	{
		// the Android clock starts at 1970 under Robolectric; a phone's is at now
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// setup runs create, start and resume and makes the screen visible; idle then runs what
		// those steps posted.
		controller = Robolectric.buildActivity(NamazVaktiActivity.class).setup();
		shadowOf(getMainLooper()).idle();
		return controller.get();
	}

	private void select(Spinner spinner, int position)
	{
		spinner.setSelection(position);
		// Idling lets the spinner's selection listener run before the test looks at the result.
		shadowOf(getMainLooper()).idle();
	}

	// moves the app's clock to the given second of the day by giving it a time zone that puts now there
	private void setClock(int secondOfDay)
	{
		// Epoch milliseconds count from UTC midnight, so the offset that puts now at secondOfDay
		// is their difference modulo a day. At 10:00:00 UTC, secondOfDay 20 gives 50,420,000 ms,
		// which is folded below to −35,980,000 (within half a day either way), putting local time
		// at 00:00:20.
		long offset = Math.floorMod(secondOfDay * 1000L - System.currentTimeMillis(), 86400000L);
		if (offset > 43200000L)
			offset -= 86400000L;
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
	}

	private void showAt(NamazVaktiActivity activity, int secondOfDay)
	{
		setClock(secondOfDay);
		activity.findViewById(R.id.buttonShow).performClick();
	}

	// sets the date picker to a day of this year
	private LocalDate pick(NamazVaktiActivity activity, int month, int day)
	{
		// The year comes from Calendar in the current default zone.
		LocalDate date = LocalDate.of(Calendar.getInstance().get(Calendar.YEAR), month, day);
		((DatePicker) activity.findViewById(R.id.datePickerDate)).updateDate(date.getYear(), month - 1, day);
		return date;
	}

	private void assertSixTimes(NamazVaktiActivity activity, LocalDate date) throws Exception
	{
		// Six of the fourteen day fields are on the main screen: indices 0, 2, 5, 6, 9 and 11.
		String[] times = times(date);
		assertEquals(times[0], text(activity, R.id.editTextImsak));
		assertEquals(times[2], text(activity, R.id.editTextGunes));
		assertEquals(times[5], text(activity, R.id.editTextOgle));
		assertEquals(times[6], text(activity, R.id.editTextIkindi));
		assertEquals(times[9], text(activity, R.id.editTextAksam));
		assertEquals(times[11], text(activity, R.id.editTextYatsi));
		// The Hijri file is read the same way, with one gun per day of the year.
		assertEquals(days("src/main/res/raw/hicri.xml").get(date.getDayOfYear() - 1), text(activity, R.id.editTextHicri));
	}

	private static String[] times(LocalDate date) throws Exception
	{
		// 100.xml holds the day lines that the default place shows, with each line's fields
		// separated by single spaces.
		return days("src/main/assets/vakitler/100.xml").get(date.getDayOfYear() - 1).split(" ");
	}

	private static List<String> days(String file) throws Exception
	{
		List<String> days = new ArrayList<String>();
		// The non-greedy match stops at each gun's own closing tag, and the list keeps file order.
		Matcher m = Pattern.compile("<gun>(.*?)</gun>").matcher(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
		while (m.find())
			days.add(m.group(1));
		return days;
	}

	// the hours, minutes and seconds on the countdown fields, in seconds
	private static int countdown(NamazVaktiActivity activity)
	{
		// EditText01 holds the hours, EditText02 the minutes and geriSayim the seconds; 1, 12 and
		// 30 give 4350.
		return Integer.parseInt(text(activity, R.id.EditText01)) * 3600 + Integer.parseInt(text(activity, R.id.EditText02)) * 60
				+ Integer.parseInt(text(activity, R.id.geriSayim));
	}

	private static int minutes(String time)
	{
		// Reads the fixed positions of "HH:mm": "03:10" gives 190.
		return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
	}

	private static Spinner spinner(NamazVaktiActivity activity, int id)
	{
		return activity.findViewById(id);
	}

	private static String text(Activity activity, int id)
	{
		return ((EditText) activity.findViewById(id)).getText().toString();
	}
}
