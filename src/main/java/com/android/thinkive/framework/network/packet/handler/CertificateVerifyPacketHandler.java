/*
 * Verifies the server's certificate during the socket handshake and passes the server's random
 * number to the next state. The 12-byte header gives the plaintext and ciphertext lengths.
 * parseBodyData RSA-decrypts the body with the client's private key and splits the plaintext into
 * a key part and a trailing 32-byte random number. It then compares the MD5 of the key part with
 * the MD5 of the local server certificate. A match moves the manager to VerifyRandNumState with
 * the login account; a mismatch throws.
 */
package com.android.thinkive.framework.network.packet.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.state.VerifyRandNumState;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Constant;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.jalvirex.framework.util.RSAUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 证书校验反馈包数据处理
 * 
 */
public class CertificateVerifyPacketHandler implements IPacketHandler
{
    /**
     * 数据包长度
     */
    int dataLength;

    /**
     * 解密长度
     */
    int decryptedLength;

    /**
     * 输出数据对象
     */
    OutputStream outputStream;

    /**
     * 上下文
     */
    Context context;

    /**
     * 客户端登录名
     */
    String account;

    /**
     * Socket 连接管理
     */
    ConnectManager manager;


    public CertificateVerifyPacketHandler(Context context, String account, ConnectManager manager)
    {
        this.context = context;
        this.account = account;
        this.manager = manager;
        outputStream = manager.getOutputStream();
    }

    @Override
    public int returnDataLength()
    {
        return dataLength;
    }

    @Override
    public int returnHeaderLength()
    {
        return 12;
    }

    @Override
	public void parseHeaderData(byte[] headerByteArray)
    {
        int msgType = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 0, 4));

        // decryptedLength (bytes 4 to 8) is the plaintext size used to split the RSA output.
        // dataLength (bytes 8 to 12) is the ciphertext size read from the buffer. msgType is read
        // but not used.
        decryptedLength = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 4, 8));
        dataLength = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 8, 12));
    }

    @Override
    public void parseBodyData(ByteBuffer dataByteBuffer ,SocketRequestBean bean) throws Exception
    {
        byte[] dataBuffer = new byte[dataLength];
        dataByteBuffer.get(dataBuffer);

        // 生成私钥
        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(readCertificateText(getCertConfigValue("privateKey")), Base64.DEFAULT));
        // The line above has already stripped the key file's dash lines and Base64-decoded it into
        // PKCS#8 bytes, which this RSA factory turns into a private key.
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);

        byte[] plainText = RSAUtil.decrypt(priKey, dataBuffer, RSAUtil.transformation);

        // 获取到证书公钥
        byte[] byPublicKey = ArrayUtil.cutArray(plainText, 0, (decryptedLength - 32));

        // MD5加密
        String clientCerMD5 = EncryptUtil.encryptToMD5(readCertificateBytes(getCertConfigValue("serverCer")));

        // The last 32 of the decryptedLength plaintext bytes are the random number, and everything
        // before them is the key. For example, with decryptedLength 300, bytes 0 to 268 are hashed
        // here and bytes 268 to 300 become the GBK random string.
        String decMD5 = EncryptUtil.encryptToMD5(byPublicKey);

        // 获取到随机数密文数据
        byte[] byServerRandNum = ArrayUtil.cutArray(plainText, (decryptedLength - 32),
                decryptedLength);

        // 获取到随机数字符串
        String serverRandNum = new String(byServerRandNum,"GBK");
        
        // 判断服务端和客户端得到的证书MD5值是否一致
        if (clientCerMD5.equals(decMD5))
        {
            // The random number is used only after the certificate hashes match, and the new
            // state's request starts at once.
            VerifyRandNumState state = new VerifyRandNumState(account, serverRandNum);
            manager.setState(state);
            state.request(manager);
        }
        else
        {
            throw new Exception("证书校验失败!");
        }
    }

    /**
     * The system config value for certType is the default. When the manager has a url name with a
     * socket address entry whose matching clientCer, serverCer or privateKey path is non-empty,
     * that path wins. Any other certType keeps the system value.
     */
    private String getCertConfigValue(String certType)
    {
        String value = ConfigManager.getInstance().getSystemConfigValue(certType);
        String mark = manager.getUrlName();
        if (!TextUtils.isEmpty(mark))
        {
            AddressConfigBean bean = ConfigManager.getInstance().getSrcSocketAddressConfigBean(mark);
            if (null != bean)
            {
                if (certType.equals("clientCer") && !TextUtils.isEmpty(bean.getClientCerPath()))
                {
                    value = bean.getClientCerPath();
                }
                else if (certType.equals("serverCer") && !TextUtils.isEmpty(bean.getServerCerPath()))
                {
                    value = bean.getServerCerPath();
                }
                else if (certType.equals("privateKey") && !TextUtils.isEmpty(bean.getRsaPrivatePath()))
                {
                    value = bean.getRsaPrivatePath();
                }
            }
        }

        return value;
    }

    /**
     * 读取证书
     * 
     * @param path 证书路径
     */
    private String readCertificateText(String path) throws Exception
    {
        /* 读取并返回证书 */
        // 创建文件流对象
        InputStream InStream;
        // With isEncrytCer set to "1", the file goes through readCertificateBytes, which decrypts
        // it. Otherwise the asset is read directly as text.
        String iscert = ConfigManager.getInstance().getSystemConfigValue("isEncrytCer");
        if (!TextUtils.isEmpty(iscert) && iscert.equals("1"))
        {
            byte[] result = readCertificateBytes(path);
            InStream = new ByteArrayInputStream(result);
        }
        else
        {
            InStream = context.getAssets().open(path);
        }
        // 创建字符串对象
        StringBuilder certificateBuffer = new StringBuilder();
        // 创建输入流对象
        BufferedReader inputBufferedReader = new BufferedReader(new InputStreamReader(InStream));
        // 输入流读取到的字符串
        String tempString;
        while ((tempString = inputBufferedReader.readLine()) != null)
        {
            // 去掉证书首尾的描述行
            if (tempString.startsWith("--"))
            {
                // Lines starting with "--", such as PEM begin and end markers, are dropped so only
                // the Base64 body remains.
                continue;
            }
            // 把输入流读取到的字符串添加进字符串对象中
            certificateBuffer.append(tempString);
            certificateBuffer.append("\n");
        }
        // 关闭流对象
        InStream.close();
        inputBufferedReader.close();

        // Every kept line was followed by "\n", so the last character is cut off. For example,
        // lines "AAA" and "BBB" give "AAA\nBBB".
        return certificateBuffer.toString().substring(0, certificateBuffer.toString().length() - 1);
    }

    /**
     * 读取证书
     * 
     * @param path 证书路径
     */
    private byte[] readCertificateBytes(String path) throws Exception
    {
        // 创建assets文件流对象
        InputStream InStream = context.getAssets().open(path);

        // 创建字节流输出对象
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(1024);

        byte[] buffer = new byte[1024];
        int len;
        // The asset is copied in 1024-byte chunks until read returns -1.
        while ((len = InStream.read(buffer)) != -1)
        {
            outStream.write(buffer, 0, len);
        }

        // 关闭输入流
        InStream.close();
        // 关闭输出流
        outStream.close();

        /* 解密并返回证书 */
        byte[] encText = outStream.toByteArray();
        String iscert = ConfigManager.getInstance().getSystemConfigValue("isEncrytCer");
        // This checks the same isEncrytCer flag as readCertificateText. With "1", both the private
        // key text and the server certificate hashed in parseBodyData are therefore used in
        // decrypted form.
        if (!TextUtils.isEmpty(iscert) && iscert.equals("1"))
        {
            return AESUtil.decrypt(encText, Constant.CER_AES_KEY.getBytes());
        }
        else
        {
            return encText;
        }
    }
}
