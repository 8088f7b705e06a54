// Stand-in for ISMP's Service: the type of every wizard service.
package com.installshield.wizard.service;

public interface Service {
}
