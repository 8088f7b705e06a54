// Stand-in for ISMP's DefaultProgressRenderer: the progress renderer a UI uses when a bean names none.
package com.installshield.wizard;

public class DefaultProgressRenderer extends ProgressRenderer {
}
