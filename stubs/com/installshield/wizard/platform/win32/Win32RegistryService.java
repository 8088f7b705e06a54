// Stand-in for ISMP's Win32RegistryService: keys and string and 32-bit values of the Windows registry.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface Win32RegistryService extends Service {
    public boolean keyExists(int root, String key) throws ServiceException;

    public void createKey(int root, String parentKey, String name) throws ServiceException;

    public void deleteKey(int root, String parentKey, String name, boolean rollback) throws ServiceException;

    public String[] getSubkeyNames(int root, String key) throws ServiceException;

    public boolean valueExists(int root, String key, String name) throws ServiceException;

    public void deleteValue(int root, String key, String name, boolean rollback) throws ServiceException;

    /**
     * @param expand replace %NAME% with the environment variable NAME
     */
    public String getStringValue(int root, String key, String name, boolean expand) throws ServiceException;

    /**
     * @param rollback ignored here: nothing is undone
     */
    public void setStringValue(int root, String key, String name, boolean rollback, String value) throws ServiceException;

    public int get32BitValue(int root, String key, String name) throws ServiceException;

    public void set32BitValue(int root, String key, String name, int value) throws ServiceException;
}
