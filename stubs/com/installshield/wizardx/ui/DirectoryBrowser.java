// Stand-in for ISMP's DirectoryBrowser: a modal chooser of a folder (or file) listed through the wizard's FileService.
package com.installshield.wizardx.ui;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.MnemonicString;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DirectoryBrowser {
    private static final String PARENT = "..";

    private JDialog dialog;
    private FileStructure files;
    private DirTextDisplay text = new DirTextDisplay();
    private IconListBox11 list = new IconListBox11();
    private int selectionType = 1;
    private String dirName = null;

    /**
     * @param owner the wizard's frame
     * @param title the title of the dialog
     * @param unused always null
     * @param fileService lists the folders
     * @param folderLabel the caption of the folder name
     */
    public DirectoryBrowser(Frame owner, String title, Object unused, FileService fileService, String folderLabel) {
        files = new FileStructure(fileService);
        dialog = new JDialog(owner, title, true);

        JPanel top = new JPanel(new BorderLayout());
        top.add(new JLabel(folderLabel), BorderLayout.NORTH);
        top.add(text, BorderLayout.CENTER);
        dialog.getContentPane().add(top, BorderLayout.NORTH);
        dialog.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);

        // a double click opens the folder, or chooses the file
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && list.getSelectedValue() != null)
                    open(files.child((String)list.getSelectedValue()));
            }
        });
        text.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                open(text.getText());
            }
        });

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton(label("okWithMn"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dirName = list.getSelectedValue() != null && !PARENT.equals(list.getSelectedValue())
                    ? files.child((String)list.getSelectedValue())
                    : text.getText();
                dialog.dispose();
            }
        });
        JButton cancel = new JButton(label("cancelWithMn"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(400, 350);
        dialog.setLocationRelativeTo(owner);
    }

    private static String label(String key) {
        return MnemonicString.stripMn(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", key));
    }

    /**
     * @param type 1 to choose a folder, 2 to choose a file
     */
    public void setSelectionType(int type) {
        selectionType = type;
    }

    public void setInitialDirectory(String directory) {
        files.directory = directory;
    }

    /**
     * Shows the dialog and returns when the user has chosen or canceled.
     */
    public void run() {
        show(files.directory);
        dialog.setVisible(true);
    }

    /**
     * Returns the chosen path, or null when the user canceled.
     */
    public String dirName() {
        return dirName;
    }

    /**
     * Lists the folder; false when the path is not a folder that can be listed.
     */
    private boolean show(String directory) {
        try {
            list.setListData(files.list(directory, selectionType));
        }
        catch (ServiceException e) {
            return false;
        }
        files.directory = directory;
        text.setText(directory);
        return true;
    }

    private void open(String path) {
        if (!show(path)) {
            dirName = path;
            dialog.dispose();
        }
    }

    /**
     * The folder being browsed, listed through the FileService.
     */
    static class FileStructure {
        private FileService fileService;
        String directory = "";

        FileStructure(FileService fileService) {
            this.fileService = fileService;
        }

        String child(String name) {
            if (PARENT.equals(name))
                return new File(directory).getParent();
            return new File(directory, name).getPath();
        }

        /**
         * The parent entry, then the folder's subfolders (and files, for selection type 2), sorted.
         */
        String[] list(String folder, int selectionType) throws ServiceException {
            String[] names = fileService.getDirectoryList(folder,
                selectionType == 2 ? FileService.DIRECTORIES | FileService.FILES : FileService.DIRECTORIES);
            Arrays.sort(names, new Comparator());
            boolean hasParent = new File(folder).getParent() != null;
            String[] entries = new String[names.length + (hasParent ? 1 : 0)];
            if (hasParent)
                entries[0] = PARENT;
            System.arraycopy(names, 0, entries, hasParent ? 1 : 0, names.length);
            return entries;
        }
    }

    /**
     * Orders names as a person reads them: case ignored.
     */
    static class Comparator implements java.util.Comparator {
        public int compare(Object a, Object b) {
            return ((String)a).compareToIgnoreCase((String)b);
        }
    }

    /**
     * The path of the folder being browsed; Enter goes to the folder typed.
     */
    static class DirTextDisplay extends JTextField {
    }

    /**
     * The entries of the folder, each with a folder icon.
     */
    static class IconListBox11 extends JList {
        IconListBox11() {
            final Icon icon = new IconBase11();
            setCellRenderer(new DefaultListCellRenderer() {
                public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focus) {
                    super.getListCellRendererComponent(l, value, index, selected, focus);
                    setIcon(icon);
                    return this;
                }
            });
        }
    }

    /**
     * A small folder drawn in the list's text color.
     */
    static class IconBase11 implements Icon {
        public int getIconWidth() {
            return 16;
        }

        public int getIconHeight() {
            return 12;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.getForeground());
            g.drawRect(x, y + 2, 15, 9);
            g.drawRect(x, y, 6, 2);
        }
    }
}
