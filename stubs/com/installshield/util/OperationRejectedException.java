// Stand-in for ISMP's OperationRejectedException: an operation (such as suspending a running bean) was refused.
package com.installshield.util;

public class OperationRejectedException extends Exception {
}
