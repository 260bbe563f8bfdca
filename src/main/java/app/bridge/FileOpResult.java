/*
 * Outcome of a file operation: SUCCESS, a parameter or permission error, a missing or conflicting
 * path, oversize, a wrong file type, or FAIL.
 */
package app.bridge;

public enum FileOpResult {
    SUCCESS,
    PARAM_ERROR,
    /*
     无读权限
					 */
    READ_PERMISSION_DENIED,
    /*
	 无写权限
					 */
    WRITE_PERMISSION_DENIED,
    /*
	文件不存在
					 */
    NO_SUCH_FILE,
    /*
	父目录不存在
					 */
    PARENT_FILE_NOT_EXIST,
    /*
	超过限制大小
					 */
    OVER_SIZE,
    /*
	目录不为空
	 */
    DIR_NOT_EMPTY,
    ALREADY_EXIST,
    /*
	不是文件
					*/
    NOT_FILE,
    NOT_DIRECTORY,
    FAIL
}
