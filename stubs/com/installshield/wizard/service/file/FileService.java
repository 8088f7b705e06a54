// Stand-in for ISMP's FileService: files, folders and partitions of the target machine.
package com.installshield.wizard.service.file;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface FileService extends Service {

    /**
     * getDirectoryList options: bits for folders and files
     */
    public static final int DIRECTORIES = 1;
    public static final int FILES = 2;

    public String[] getPartitionNames() throws ServiceException;

    /**
     * Returns the partition, of those given, that holds the path.
     */
    public String getPartitionName(String path, String[] partitionNames) throws ServiceException;

    public long getPartitionFreeSpace(String partitionName) throws ServiceException;

    /**
     * Returns the sum of the lengths of the files below the folder.
     */
    public long calculateDirectorySize(String directory) throws ServiceException;

    /**
     * Returns the names of the folder's entries of the kinds the options select.
     */
    public String[] getDirectoryList(String directory, int options) throws ServiceException;

    /**
     * Copies the files of a folder into another, with its sub folders if recursive.
     */
    public void copyDirectory(String source, String destination, boolean recursive, boolean overwrite) throws ServiceException;

    public void deleteFile(String file) throws ServiceException;

    /**
     * Deletes a folder; onlyIfEmpty leaves a folder that holds anything, recursive deletes what it holds.
     */
    public void deleteDirectory(String directory, boolean onlyIfEmpty, boolean recursive) throws ServiceException;

    public String getName(String path) throws ServiceException;
}
