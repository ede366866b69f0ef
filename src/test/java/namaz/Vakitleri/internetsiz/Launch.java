/*
 * Starts the main activity on the real clock and lets posted work run. It then walks the view tree
 * from the content root, printing one line per view: its class, its resource name and what it
 * shows.
 */
package namaz.Vakitleri.internetsiz;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start under Robolectric, the host here: `mvn -q test -Dtest=Launch` opens the main screen
 * for today and prints what each of its views shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start()
	{
		// the Android clock starts at 1970 under Robolectric; a phone's is at now
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		NamazVaktiActivity activity = Robolectric.buildActivity(NamazVaktiActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		print(activity.findViewById(android.R.id.content));
	}

	private void print(View view)
	{
		// Views without an id print an empty name instead of failing the resource lookup.
		String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		String shows = "";
		if (view instanceof DatePicker) {
			DatePicker picker = (DatePicker) view;
			// The picker's month is zero-based, hence the plus one.
			shows = String.format("%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
		} else if (view instanceof Spinner)
			shows = String.valueOf(((Spinner) view).getSelectedItem());
		else if (view instanceof TextView)
			shows = ((TextView) view).getText().toString();
		System.out.println(view.getClass().getSimpleName() + " " + name + ": " + shows);
		// A DatePicker is printed as one date, so its inner views are skipped; other groups are
		// walked depth-first, children in order.
		if (view instanceof ViewGroup && !(view instanceof DatePicker))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
