package com.umeng.message.c;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.net.Proxy;

/**
 * Downloads a plugin on its own thread. The constructor builds a de_2 from the cv's url and
 * creates a dc from it, calling b(-1L) and a(0L). run() checks d(), and only if it passes calls
 * a.a with this object as the last argument. The methods a(byte[],long), b() and a(Throwable)
 * forward to the cv, which writes chunks, installs the file or closes it.
 */
public class cu extends Thread {
	private cv c;
	private cs d;
	private Context f;
	private de_2 b;
	private dc a;
	private String e;

	/**
	 * If patchInfo is null or anything throws, c, a and b stay null; d() then catches the
	 * NullPointerException and returns false, so run() does nothing.
	 */
	public cu(Context context, cv patchInfo,
			cs productInfo) {
		try {
			this.f = context.getApplicationContext();
			this.d = productInfo;
			if (patchInfo != null) {
				this.c = patchInfo;

				this.b = new de_2();
				this.b.a(this.c.a);
				Proxy proxy = this.b.c == null ?  null : this.b.c;
				this.a = new dc(this.b.a, this.b.b, proxy);
				
				this.a.b(-1L);
				this.a.a(0L);
				this.e = cx.c(context,
						this.c.d);

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private boolean a(Context context) {
		return 1 == co.i(context);
	}

	/**
	 * Returns false only when the file is missing and cx.a's version is empty or differs from
	 * pluginVersion. An existing file always returns true.
	 */
	private boolean a(Context context, String fileName,
			String pluginVersion) {
		String version = "";
		String nameFileName = cx.b(this.f, fileName);
		String filePath = cx.c(this.f,
				nameFileName);
		File file = new File(filePath);
		if (false == file.exists()) {
			version = cx.a(this.f);
			if (TextUtils.isEmpty(version) || false == version.equals(pluginVersion)) {
				return false;
			}
		}
		return true;
	}

	private boolean a(String product, String sdkVersion) {
		return this.d != null && this.d.a.equals(product) && this.d.b.equals(sdkVersion);
	}

	/**
	 * Trace: if cx.a equals pluginName, the result is true. Otherwise ct.a(pluginFileVersion,
	 * pluginName) decides: a positive value gives true and a negative one gives false. Zero
	 * delegates to a(Context,String,String) with productName passed as the file name.
	 */
	private boolean a(String fileName, String pluginName,
			String productName, String pluginVersion, String md5) {
		String sdkVersion = cx.a(this.f);
		if (TextUtils.isEmpty(sdkVersion) || false == sdkVersion.equals(pluginName)) {
			String pluginFileVersion = cx.b(this.f);
			if (0 >= ct.a(pluginFileVersion, pluginName)) {
				if (0 > ct.a(pluginFileVersion, pluginName)) {
					return false;
				}
				return a(this.f, productName,
						pluginName);
			}
		}
		return true;
	}

	/**
	 * Inclusive range: with i = 21 and h = 30 parsed from the file name, API levels 21 through 30
	 * pass.
	 */
	private boolean c() {
		return Build.VERSION.SDK_INT >= this.c.i && Build.VERSION.SDK_INT <= this.c.h;
	}

	/**
	 * All four checks must hold: product and version match, the plugin check returns false, co.i
	 * is 1, and the SDK level is in range. Any exception yields false.
	 */
	private boolean d() {
		boolean result = false;
		try {

			if (this.a(this.c.e, this.c.f) && !a(this.c.d,
				this.c.g, this.c.e, this.c.f, this.c.b))  {
				
				if (this.a(this.f)){
					if(this.c()) {
						return true;
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	public void a() {
		try {
			// A second call makes start() throw IllegalThreadStateException, which is caught and
			// printed.
			start();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void a(Throwable e) {
		c.a(e);
	}

	public void a(byte[] data, long offset) {
		c.a(f, data, offset);
	}

	public void b() {
		c.a(f, d);
	}

	@Override
	public void run() {
		try {
			if (d()) {
				a.a(b.e(), b.c(), b.d(), this);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
