package com.umeng.message.c;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

/**
 * Entry points for the plugin mechanism. The generic a(Context,cs,String,Class[],Object[]) gets a
 * cy loader for the product and instantiates a named class through a public constructor.
 * a(Context,cv,cs) starts a cu download thread when the update info is complete.
 */
public class cw {
	/**
	 * Instantiation requires both classLoader.a() and the field classLoader.a to be true. A
	 * missing loader, class or constructor all end in the same Exception, so callers cannot tell
	 * the causes apart.
	 */
	public static <T> T a(Context context, cs productInfo,
			String className, Class[] constructorArgs, Object[] parameters) throws Exception {
		cy classLoader = null ;

		try {
			classLoader = cy.a(context, productInfo,
					cx.a(context,  productInfo.a, productInfo.b),
					cx.d(context), null,
					context.getClassLoader());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		 try {
				if ((classLoader != null) && (classLoader.a()) && (classLoader.a)) {
					Class localClass = classLoader.loadClass(className);
					if (localClass != null) {
						Constructor localConstructor = localClass.getConstructor(constructorArgs);
						return (T) localConstructor.newInstance(parameters);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		 throw new Exception("获取对象错误");
	}

	public static void a(Context context, cv localPatchInfo,
								 cs productInfo) {
		// A null cv, or an empty url, md5 or sdkversion, starts nothing.
		if ((localPatchInfo != null) && (!TextUtils.isEmpty(localPatchInfo.a)) && (!TextUtils.isEmpty(localPatchInfo.b)) && (!TextUtils.isEmpty(localPatchInfo.c))) {
			new cu(context, localPatchInfo, productInfo).a();
		}
	}
}
