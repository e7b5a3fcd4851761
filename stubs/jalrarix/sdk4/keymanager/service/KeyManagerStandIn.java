// Stand-in for the terminal's key-manager service (package jalrarix.sdk4.keymanager, a device, not
// in this tree): its binder pool hands out, for code -1, a KeyManagerService that keeps keys in
// memory by name. Calls it does not model answer 0. Register `pool` for the intent
// "jalrarix.sdk4.keymanager.service.BinderPoolService" in package "jalrarix.sdk4.keymanager".
package jalrarix.sdk4.keymanager.service;

import android.os.IBinder;

import java.util.LinkedHashMap;
import java.util.Map;

import jalrarix.sdk4.keymanager.IBinderPool;
import jalrarix.sdk4.keymanager.KeyManagerService;

public class KeyManagerStandIn extends KeyManagerService.Stub {
	/** Keys by name; each value is {index, key bytes}. */
	public final Map<String, Object[]> keys = new LinkedHashMap<>();
	public String packageName, selected;

	public final IBinderPool.Stub pool = new IBinderPool.Stub() {
		@Override
		public IBinder getBinder(int code) {
			return code == -1 ? KeyManagerStandIn.this : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	};

	@Override public IBinder asBinder() { return this; }

	@Override public void init(String text) { packageName = text; }

	@Override public int storeKey(String name, int index, byte[] key) {
		keys.put(name, new Object[] { index, key });
		return 0;
	}

	@Override public int updateKeyWithAlgorithm(int type, int index, int mode, byte[] key, byte[] check, boolean flag, int length, byte[] out, String name, int option) {
		return storeKey(name, index, key);
	}

	/** The key stored under name at index, null when there is none. */
	private byte[] keyAt(String name, int index) {
		Object[] k = keys.get(name);
		return k == null || (Integer) k[0] != index ? null : (byte[]) k[1];
	}

	@Override public int selectKey(String name, int index) {
		if (keyAt(name, index) == null) return -1;
		selected = name;
		return 0;
	}

	@Override public int exportKey(String name, int index, int mode, byte[] out, int[] outLen) {
		byte[] key = keyAt(name, index);
		if (key == null) return -1;
		System.arraycopy(key, 0, out, 0, key.length);
		outLen[0] = key.length;
		return 0;
	}

	/** The key's index in two bytes, then the key. */
	@Override public int getKeyInfo(String name, byte[] out, int[] outLen) {
		Object[] k = keys.get(name);
		if (k == null) return -1;
		byte[] key = (byte[]) k[1];
		out[0] = (byte) ((Integer) k[0] >> 8);
		out[1] = (byte) (int) (Integer) k[0];
		System.arraycopy(key, 0, out, 2, key.length);
		outLen[0] = key.length + 2;
		return 0;
	}

	@Override public int checkKey(String name) { return keys.containsKey(name) ? 0 : -1; }
	@Override public int getKeyCount() { return keys.size(); }
	@Override public int getStatus() { return 0; }
	@Override public String getVersion() { return "standin"; }
	@Override public int loadKey(int value, String text) { return 0; }
	@Override public int deriveKey(int a, int b, int c, int d, byte[] in, byte[] out, int[] outLen) { return 0; }
	@Override public int encryptData(int a, int b, int c, byte[] d, byte[] e, int f, int g, byte[] h, byte[] i, int j, int k, byte[] l, byte[] m) { return 0; }
	@Override public int fetchKeyData(int a, int b, int c, byte[] out, int[] outLen) { return 0; }
	@Override public int importKey(int a, String b, int c, byte[] d, byte[] e, int f, byte[] g, boolean h, int i) { return 0; }
	@Override public int transformBlock(int a, int b, int c, int d, int e, int f, byte[] g, int h, byte[] i, int j, int k, byte[] l, int m, byte[] n, byte[] out, String s) { return 0; }
	@Override public int unwrapKey(int a, int b, byte[] c, byte[] d, boolean e, int f, byte[] g, String h, String i, int j) { return 0; }
	@Override public int verifyData(int a, int b, int c, byte[] d, byte[] e, boolean f, int g, byte[] h, String i, String j, int k) { return 0; }
	@Override public int wrapKey(int a, int b, byte[] c, byte[] d, boolean e, int f, byte[] g, String h, int i) { return 0; }
}
