/*
 * Finds a method by name and exact parameter types, searching the given class first and then each
 * superclass, including private and protected methods.
 */
package com.nornera.android.private_;

import java.lang.reflect.Method;

public final class ReflectionUtils
{
  public static Method findMethod( Class<?> expectedClass, String methodName, Class<?>...
      params ) throws NoSuchMethodException
  {
    Method resultMethod;
    Class<?> currentClass = expectedClass;

    while( currentClass != null )
    {
      try
      {
        resultMethod = currentClass.getDeclaredMethod( methodName, params );
        return resultMethod;
      }
      catch( NoSuchMethodException e )
      {
        // Move up the class heirarchy and try again
        currentClass = currentClass.getSuperclass();
      }
    }

    // Reached when no class up to Object declares the method, or when the starting class is null.
    throw new NoSuchMethodException();
  }
}
