/*
 * Content provider for the installed games. It accepts only the cart path under its authority and
 * passes query and insert straight to the SQLite table that cartSQLiteOpenHelper keeps. An insert
 * notifies observers of the uri, so any list watching it can refresh.
 */
package kr.pellalix.fgamebox;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * The installed games ("My games"): content://kr.pellalix.fgamebox.cartProvider/cart over
 * cartSQLiteOpenHelper's cart table.
 */
public class cartProvider extends ContentProvider {

	public static final String AUTHORITY = "kr.pellalix.fgamebox.cartProvider";
	private static final int CART = 1;
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI(AUTHORITY, cartSQLiteOpenHelper.TABLE_NAME, CART);
	}

	private cartSQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new cartSQLiteOpenHelper(getContext());
		return true;
	}

	private void check(Uri uri) {
		// Any other uri, including one with a row id appended, throws IllegalArgumentException
		// before the database is opened.
		if (matcher.match(uri) != CART)
			throw new IllegalArgumentException("Unknown URI " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		check(uri);
		return helper.getReadableDatabase().query(cartSQLiteOpenHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		check(uri);
		long num = helper.getWritableDatabase().insert(cartSQLiteOpenHelper.TABLE_NAME, null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		// The new row id is appended to the uri; SQLiteDatabase.insert gives -1 when the row could
		// not be inserted.
		return ContentUris.withAppendedId(uri, num);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
