// Stand-in for the finance provider of the terminal's order app (authority
// com.m4u.cielomobile.financeiro.provider; not in this tree): the payment products the terminal
// accepts (/products), the merchant codes enabled for a product pair (/multipoint) and the terminal's
// settings (/settings). Tests register it with Robolectric.setupContentProvider and fill its tables.
package cielo.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class FinanceProvider extends ContentProvider {
	/** Rows {primary id, primary name, primary code, secondary id, secondary name, secondary code}, grouped by primary. */
	public static final List<Object[]> products = new ArrayList<>();
	/** Rows {primary code, secondary code, merchant code}. */
	public static final List<String[]> merchantCodes = new ArrayList<>();
	/** The terminal's merchant code (EC) and logic number (POS); null when it has no settings. */
	public static String ec = "1234567890", pos = "12345678";

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		switch (uri.getLastPathSegment()) {
			case "products": {
				MatrixCursor c = new MatrixCursor(new String[] { "PRIMARY_PRODUCT_ID", "PRIMARY_PRODUCT_NAME", "PRIMARY_PRODUCT_COD",
						"SECONDARY_PRODUCT_ID", "SECONDARY_PRODUCT_NAME", "SECONDARY_PRODUCT_COD" });
				for (Object[] row : products) c.addRow(row);
				return c;
			}
			case "multipoint": {
				MatrixCursor c = new MatrixCursor(new String[] { "PRIMARY_PRODUCT_COD", "SECONDARY_PRODUCT_COD", "EC" });
				for (String[] row : merchantCodes)
					if (row[0].equals(selectionArgs[0]) && row[1].equals(selectionArgs[1])) c.addRow(row);
				return c;
			}
			case "settings": {
				MatrixCursor c = new MatrixCursor(new String[] { "EC", "POS" });
				if (ec != null) c.addRow(new Object[] { ec, pos });
				return c;
			}
			default:
				return null;
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
