/*
 * Makes a read-only SQLite database available from a copy of a bundled asset and turns query
 * results into JSON text. Callers must run CopyDataBaseFromAsset, then openDataBase, before any
 * query, since every query and close use the one database field that openDataBase sets. Each
 * query's cursor goes through toJson, which closes it and yields every column of every row as a
 * string.
 */
package com.daltezo.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the shayri database that ships in the assets, from a copy at the app's database path.
 */
public class SqlLiteDbHelper {

	private static final String DB_NAME = "shayri.db";

	private Context context;
	private SQLiteDatabase database;

	public SqlLiteDbHelper(Context context) {
		this.context = context;
	}

	/**
	 * Copies the asset once; a copy already in place is kept, as another screen may have it open.
	 */
	public void CopyDataBaseFromAsset() throws IOException {
		File dbFile = context.getDatabasePath(DB_NAME);
		// An existing file is never overwritten, so a changed asset reaches only installs that
		// have no copy yet.
		if (dbFile.exists()) {
			return;
		}
		// The database folder may not exist yet; mkdirs creates it so the FileOutputStream below
		// can create the file.
		dbFile.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DB_NAME);
				OutputStream out = new FileOutputStream(dbFile)) {
			byte[] buffer = new byte[8192];
			int length;
			// read returns -1 at the end of the asset; the loop also stops on a zero-length read.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		}
	}

	public void openDataBase() {
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Every row of the table as a JSON array of objects keyed by column name.
	 */
	public String getAllValurFromTable(String table) {
		return toJson(getAllData(table));
	}

	/**
	 * The rows of the table whose Sid is sid, as getAllValurFromTable gives them.
	 */
	public String getAllValurFromTableDetail(String table, String sid) {
		// Only sid is passed as a bound argument; the table name is pasted into the SQL text, so
		// it must name an existing table.
		return toJson(database.rawQuery("SELECT * FROM " + table + " WHERE Sid = ?", new String[] { sid }));
	}

	public void close() {
		database.close();
	}

	/**
	 * Returns an open cursor that the caller must close; getAllValurFromTable hands it to toJson,
	 * which does.
	 */
	public Cursor getAllData(String table) {
		return database.rawQuery("SELECT * FROM " + table, null);
	}

	private String toJson(Cursor cursor) {
		JsonArray rows = new JsonArray();
		try {
			while (cursor.moveToNext()) {
				JsonObject row = new JsonObject();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// getString gives every value as text, so a row with an integer 4 and a word x
					// comes out as {"col1":"4","col2":"x"}, and a NULL column becomes a JSON null.
					row.addProperty(cursor.getColumnName(i), cursor.getString(i));
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows.toString();
	}
}
