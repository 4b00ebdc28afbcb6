package cn.mirelin.boxfun.provider;

import androidx.core.content.FileProvider;

/**
 * 向其他应用共享文件的 FileProvider
 */
public class GenericFileProvider extends FileProvider {
}
