/*
 * Copies the bundled SQLite file from assets into the app's database path on first use, then opens
 * that copy read-only. createDataBase must run before openDataBase, and getDatabase returns null
 * until openDataBase has run.
 */
package namaz.Vakitleri.internetsiz;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The cities database ships in assets; it is copied to the app's database path once and opened
 * from there.
 */
public class DatabaseHelper
{
	private static final String DB_NAME = "namazvakti.db";

	private Context context;
	private SQLiteDatabase database = null;

	public DatabaseHelper(Context context)
	{
		this.context = context;
	}

	// veritabani yoksa assets altindan kopyala
	public void createDataBase() throws IOException
	{
		File file = context.getDatabasePath(DB_NAME);
		// An existing copy is kept as it is, so a newer asset is never copied over it.
		if (file.exists())
			return;
		file.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int length;
		while ((length = in.read(buffer)) > 0)
			out.write(buffer, 0, length);
		out.close();
		in.close();
	}

	public void openDataBase()
	{
		// The file is opened read-only, so writes through getDatabase would fail.
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	public SQLiteDatabase getDatabase()
	{
		return database;
	}

	public void close()
	{
		if (database != null)
			database.close();
	}
}
