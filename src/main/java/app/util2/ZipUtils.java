/*
 * Extracts every entry of a zip file into a destination directory, creating directories as needed.
 * Each entry's target is canonicalised, and entries that would land outside the destination are
 * skipped. File entries are streamed out in 1024-byte chunks. The method returns true once all
 * entries are processed and false on any exception, leaving whatever was already written in place.
 */
package app.util2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    // 解压指定zip文件
    public static boolean unzip(File srcFile, String destDirPath) {
        // 创建目标文件夹
        File destDir = new File(destDirPath);
        // The result of mkdirs isn't checked. If it fails, writing an entry throws and the method
        // returns false.
        if (!destDir.exists() || !destDir.isDirectory()) {
            destDir.mkdirs();
        }
        // 开始解压
        ZipFile zipFile = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // 创建zip
            zipFile = new ZipFile(srcFile);
            // 得到zip中的每一个entry
            Enumeration<?> entryEnum = zipFile.entries();
            ZipEntry entry;
            byte[] bytes = new byte[1024];
            while (entryEnum.hasMoreElements()) {
                entry = (ZipEntry) entryEnum.nextElement();
                String fullpath = destDirPath + File.separator + entry.getName();
                File destFile = new File(fullpath);
                // 跳过会解压到目标文件夹之外的entry
                if (!destFile.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                // Parent directories are created here, so files extract even when the archive has
                // no explicit directory entries.
                File destDirs = destFile.getParentFile();
                if (!destDirs.exists()) {
                    destDirs.mkdirs();
                }
                if (!entry.isDirectory()) {
                    // An existing file at the target path is overwritten.
                    out = new FileOutputStream(destFile);
                    // 取出zip中接口相对应的输入流
                    in = zipFile.getInputStream(entry);
                    int readSize;
                    // 读取zip中数据并写入到解压后的文件中
                    while ((readSize = in.read(bytes)) != -1) {
                        out.write(bytes, 0, readSize);
                    }
                    in.close();
                    out.flush();
                    out.close();
                } else {
                    if (!destFile.exists()) {
                        destFile.mkdirs();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Earlier entries' streams are closed inside the loop, so this block closes the zip
            // file and only the last entry's streams.
            try {
                if (zipFile != null)
                    zipFile.close();
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
