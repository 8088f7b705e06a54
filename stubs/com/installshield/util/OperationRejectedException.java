// Stand-in for ISMP's OperationRejectedException: an operation (such as suspending a bean) that can't be done.
package com.installshield.util;

public class OperationRejectedException extends Exception {
}
