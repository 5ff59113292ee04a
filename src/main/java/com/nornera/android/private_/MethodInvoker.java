/*
 * Builds a reflective method call step by step. The constructor names the target and the method,
 * addParam appends each declared parameter type with its argument, inStaticClass switches to a
 * static call on a given class, and invoke finds and calls the method. The lookup searches the
 * class and its superclasses through ReflectionUtils.findMethod.
 */
package com.nornera.android.private_;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MethodInvoker
{
  private final Object target;
  private final String methodName;
  private final List<Class<?>> paramTypes;
  private final List<Object> args;

  private Class<?> targetClass;
  private boolean isStatic;
  private boolean accessible;

  public MethodInvoker( Object target, String methodName )
  {
    this.target = target;
    this.methodName = methodName;
    this.paramTypes = new ArrayList<Class<?>>();
    this.args = new ArrayList<Object>();
    // A null target leaves no class to search, so inStaticClass must supply one before invoke.
    this.targetClass = target != null ? target.getClass() : null;
  }

  public <T> MethodInvoker addParam( Class<T> paramType, T param )
  {
    // Types are matched exactly, so pass the parameter's declared class, e.g. Context.class, not
    // the argument's runtime class.
    paramTypes.add( paramType );
    args.add( param );
    return this;
  }

  public MethodInvoker inStaticClass( Class<?> specifiedClass )
  {
    this.isStatic = true;
    this.targetClass = specifiedClass;
    return this;
  }

  public Object invoke() throws Exception
  {
    Class<?>[] types = new Class<?>[ paramTypes.size() ];
    types = paramTypes.toArray( types );

    // Look up the method in the class hierarchy
    Method method = ReflectionUtils.findMethod( targetClass, methodName, types );

    // Set accessible, if specified
    if( accessible )
    {
      method.setAccessible( true );
    }

    // Invoke the method and pass any arguments
    Object[] argsArray = args.toArray();
    Object result = isStatic ? method.invoke( null, argsArray ) : method.invoke( target, argsArray );
    return result;
  }
}
