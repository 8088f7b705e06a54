// Stand-in for ISMP's LogListener: told of every event the wizard services log.
package com.installshield.util;

public interface LogListener {
    public void eventLogged(Object source, String type, Object value);
}
