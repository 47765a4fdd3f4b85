package com.evtevel.extend;

import java.lang.reflect.Method;

/**
 * Calls a method that only some API levels have; where the target lacks it, the call is skipped.
 */
class ReflectUtil
{
  static Object invokeMethod(Object paramObject, String paramString, Class<?>[] paramArrayOfClass, Object[] paramArrayOfObject)
  {
    try
    {
      Method localMethod = paramObject.getClass().getMethod(paramString, paramArrayOfClass);
      // Any failure, whether a missing method or an exception thrown inside it, yields null, just
      // as a void method does.
      return localMethod.invoke(paramObject, paramArrayOfObject);
    }
    catch (Exception localException)
    {
    }
    return null;
  }
}
