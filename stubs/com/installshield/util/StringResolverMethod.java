// Stand-in for ISMP's StringResolverMethod: resolves the tokens $<name>(argument) of one name.
package com.installshield.util;

public interface StringResolverMethod {

    /**
     * Returns the token's name, as in $name(...).
     */
    public String getName();

    /**
     * Returns the value of the token for the argument between its brackets.
     *
     * @throws StringResolverException if the argument names nothing this method knows
     */
    public String evaluate(String argument) throws StringResolverException;
}
