// Stand-in for ISMP's file service implementation: java.io and java.nio on this machine.
package com.installshield.wizard.service.file;

import com.installshield.util.FileUtils;
import com.installshield.wizard.service.AbstractService;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.util.Iterator;
import java.util.Vector;

public class FileServiceImpl extends AbstractService implements FileService {

    // a path with \ or / separators, as the beans write them
    private static File file(String path) {
        return new File(FileUtils.normalizeFileName(path));
    }

    /**
     * Returns the mount points of the file stores.
     */
    public String[] getPartitionNames() throws ServiceException {
        Vector names = new Vector();
        Iterator stores = FileSystems.getDefault().getFileStores().iterator();
        while (stores.hasNext()) {
            // a file store prints as "<mount point> (<name>)"
            String text = stores.next().toString();
            int name = text.lastIndexOf(" (");
            names.addElement(name < 0 ? text : text.substring(0, name));
        }
        String result[] = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    /**
     * Returns the longest partition name that the absolute path starts with.
     */
    public String getPartitionName(String path, String[] partitionNames) throws ServiceException {
        String absolute = FileUtils.canonizePath(FileUtils.normalizeFileName(path));
        String result = null;
        for (int i = 0; i < partitionNames.length; i++) {
            String partition = partitionNames[i];
            boolean holds = absolute.equals(partition) || absolute.startsWith(FileUtils.appendSeparator(partition));
            if (holds && (result == null || partition.length() > result.length()))
                result = partition;
        }
        if (result == null)
            throw new ServiceException(1, "no partition holds " + path);
        return result;
    }

    public long getPartitionFreeSpace(String partitionName) throws ServiceException {
        return file(partitionName).getUsableSpace();
    }

    public long calculateDirectorySize(String directory) throws ServiceException {
        return size(file(directory));
    }

    private static long size(File file) {
        File children[] = file.listFiles();
        if (children == null)
            return file.length();
        long total = 0;
        for (int i = 0; i < children.length; i++)
            total += size(children[i]);
        return total;
    }

    public String[] getDirectoryList(String directory, int options) throws ServiceException {
        File children[] = file(directory).listFiles();
        if (children == null)
            throw new ServiceException(1, "not a folder: " + directory);
        Vector names = new Vector();
        for (int i = 0; i < children.length; i++) {
            int kind = children[i].isDirectory() ? DIRECTORIES : FILES;
            if ((options & kind) != 0)
                names.addElement(children[i].getName());
        }
        String result[] = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    public void copyDirectory(String source, String destination, boolean recursive, boolean overwrite) throws ServiceException {
        try {
            copy(file(source), file(destination), recursive, overwrite);
        }
        catch (IOException e) {
            throw new ServiceException(1, "cannot copy " + source + " to " + destination + ": " + e.getMessage());
        }
    }

    private static void copy(File source, File destination, boolean recursive, boolean overwrite) throws IOException {
        File children[] = source.listFiles();
        if (children == null)
            throw new IOException("not a folder: " + source);
        destination.mkdirs();
        for (int i = 0; i < children.length; i++) {
            File target = new File(destination, children[i].getName());
            if (children[i].isDirectory()) {
                if (recursive)
                    copy(children[i], target, recursive, overwrite);
            }
            else if (overwrite || !target.exists()) {
                FileInputStream in = new FileInputStream(children[i]);
                FileOutputStream out = new FileOutputStream(target);
                FileUtils.copy(in, out);
                in.close();
                out.close();
            }
        }
    }

    public void deleteFile(String path) throws ServiceException {
        File target = file(path);
        if (target.exists() && !target.delete())
            throw new ServiceException(1, "cannot delete " + path);
    }

    public void deleteDirectory(String directory, boolean onlyIfEmpty, boolean recursive) throws ServiceException {
        File target = file(directory);
        File children[] = target.listFiles();
        if (children == null || (onlyIfEmpty && children.length > 0))
            return;
        for (int i = 0; recursive && i < children.length; i++) {
            if (children[i].isDirectory())
                deleteDirectory(children[i].getPath(), false, true);
            else
                deleteFile(children[i].getPath());
        }
        if (!target.delete())
            throw new ServiceException(1, "cannot delete " + directory);
    }

    public String getName(String path) throws ServiceException {
        return file(FileUtils.removeTerminalSeparator(path)).getName();
    }
}
