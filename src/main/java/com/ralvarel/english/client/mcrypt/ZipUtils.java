package com.ralvarel.english.client.mcrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * <pre>
 * ZIP 압축 파일 해체를 위한 Class
 * </pre>
 */
public class ZipUtils {

	/**
	 * ZIP 파일의 첫 번째 항목을 dest 파일로 해체
	 * @param src 압축 파일
	 * @param dest 해체된 내용을 저장할 파일
	 * @throws Exception
	 */
	public static void unzip( File src, File dest ) throws Exception
	{
		ZipInputStream  zis = null;
		FileOutputStream fos = null;
		FileInputStream fis = null;
		try {			
			fis = new FileInputStream( src );
			zis = new ZipInputStream( fis );
			// dest is created or truncated before the entry is checked, so an archive without
			// entries leaves an empty dest file.
			fos = new FileOutputStream( dest );		
			ZipEntry ze = zis.getNextEntry();		
			// Only the first entry is extracted. Any later entries are ignored.
			if ( ze != null ) {
				byte[] buffer = new byte[ 2048 ];
				int len = 0;
				// read returns -1 at the end of the current entry, not at the end of the archive.
				while ( (len = zis.read(buffer)) != -1 ) {
					fos.write(buffer, 0, len);
				}
			}
		}
		finally
		{
			if(zis != null) zis.close();
			if(fis != null) fis.close();
			if(fos != null) fos.close();
		}
	}
}
