/*
 * Builds the certificate handshake packet. packingBody reads the client certificate from assets,
 * AES-decrypting it when config isEncrytCer is "1". It appends a fresh 32-digit random number and
 * RSA-encrypts the result with the public key of the server certificate. The plain and encrypted
 * lengths it records are then written by packingHeader after a "TH" marker and a version, so
 * sendPacket must build the body before the header. Certificate names come from system config, and
 * a non-empty path in the address config for connectManager's url name takes precedence. The
 * random number stays readable through getClientRandNum.
 */
package com.android.thinkive.framework.network.packet;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Constant;
import com.android.thinkive.framework.util.FileUtil;
import com.android.jalvirex.framework.util.RSAUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * 证书校验数据包
 */
public class CertificateVerifyPacket implements IPacket {
    private Context context;
    ConnectManager connectManager;
    /**
     * Set only by packingBody; until then this and encryptedLength stay 0.
     */
    int plainLength;
    int encryptedLength;
    /**
     * Null until packingBody runs.
     */
    String clientRandNum;

    public CertificateVerifyPacket(Context context, ConnectManager connectManager) {
        this.context = context;
        this.connectManager = connectManager;
    }

    public String getClientRandNum() {
        return clientRandNum;
    }

    @Override
    public int getFlowNo() {
        // Every instance reports flow number 0.
        return 0;
    }

    @Override
    public void sendPacket(OutputStream os) throws Exception {
        // With no stream, nothing is built or written, so clientRandNum stays null.
        if (os == null) {
            return;
        }

        // 先生成包体，包头中的长度字段依赖包体
        byte[] body = packingBody();
        byte[] header = packingHeader();
        // Header and body go out in a single write.
        os.write(ArrayUtil.addArray(header, body));
        os.flush();
    }

    @Override
    public byte[] packingHeader() {
        byte[] flag = "TH".getBytes();
        byte[] version = ByteUtil.intToBytes(4);
        // If called before packingBody, both length fields are written as 0.
        byte[] plainLengthArr = ByteUtil.intToBytes(plainLength);
        byte[] encryptedLengthArr = ByteUtil.intToBytes(encryptedLength);

        byte[] header = ArrayUtil.addArray(flag, version);
        header = ArrayUtil.addArray(header, plainLengthArr);
        header = ArrayUtil.addArray(header, encryptedLengthArr);

        return header;
    }

    @Override
    public byte[] packingBody() throws Exception {
        byte[] clientCerByteArray = readCertBytes(getCertPath("clientCer"));
        // Each call draws a new number and replaces the previous one.
        clientRandNum = generateRandomDigits();
        //拼接随机数
        byte[] clientRandNumByteArray = clientRandNum.getBytes();
        //1.拼接证书byte数组和随机数byte数组
        byte[] recordByteArray = ArrayUtil.addArray(clientCerByteArray, clientRandNumByteArray);
        //拼接后数据明文长度
        plainLength = recordByteArray.length;

        //2.对拼接后的字节数组进行加密
        //读取服务器公钥
        PublicKey serverPubKey = getPubKeyByCer(getCertPath("serverCer"));
        //使用服务器公钥进行加密
        byte[] encryptedByteArray = RSAUtil.encrypt(serverPubKey, recordByteArray, RSAUtil.transformation);
        //加密后整个数据段字节数组的大小
        encryptedLength = encryptedByteArray.length;

        return encryptedByteArray;
    }

    /**
     * 读取证书的字节码
     */
    private byte[] readCertBytes(String name) throws Exception {
        InputStream in = context.getAssets().open(name);
        //ByteArrayOutputStream实现了一个输出流，其中的数据被写入一个字节数组
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        byte[] buf = new byte[1024];
        int len = -1;
        //把文件中的数据读取到字节数组
        while ((len = in.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        in.close();
        bos.close();
        byte[] arr = bos.toByteArray();
        //是否加密证书
        String encrytCer = ConfigManager.getInstance().getSystemConfigValue("isEncrytCer");
        // Only the exact value "1" triggers decryption; a missing, empty or other value returns
        // the bytes unchanged.
        if (!TextUtils.isEmpty(encrytCer) && encrytCer.equals("1")) {
            // 使用密钥解密证书
            return AESUtil.decrypt(arr, Constant.CER_AES_KEY.getBytes());
        }
        return arr;
    }


    /**
     * 获取32位数字组成的随机数
     */
    private String generateRandomDigits() {
        StringBuffer buffer = new StringBuffer();
        SecureRandom rand = new SecureRandom();
        for (int i = 0; i < 32; i++) {
            // Each nextInt(10) gives 0 to 9, so the result is always exactly 32 characters and may
            // start with zeros.
            buffer.append(rand.nextInt(10));
        }
        return buffer.toString();
    }

    /**
     * 获取证书路径
     *
     * @param keyname 证书标识
     */
    private String getCertPath(String keyname) {
        //配置文件中被指定使用的客户端证书或公钥
        String clientCer = ConfigManager.getInstance().getSystemConfigValue(keyname);
        //根据所要建立socket连接的地址名称，取得相关的配置信息
        String urlName = connectManager.getUrlName();
        // Without a url name, or without an address entry, the system config value is returned as
        // is, and that may be null.
        if (!TextUtils.isEmpty(urlName)) {
            AddressConfigBean addressConfigBean = ConfigManager.getInstance().getSrcSocketAddressConfigBean(urlName);
            if (addressConfigBean != null) {
                // An override applies only to the key being asked for and only when its path is
                // non-empty.
                if (keyname.equals("clientCer") && !TextUtils.isEmpty(addressConfigBean.getClientCerPath())) {
                    //当前socket连接所使用的客户端证书
                    clientCer = addressConfigBean.getClientCerPath();
                } else if (keyname.equals("serverCer") && !TextUtils.isEmpty(addressConfigBean.getServerCerPath())) {
                    //当前socket连接所使用的服务器证书
                    clientCer = addressConfigBean.getServerCerPath();
                }
            }
        }

        return clientCer;
    }

    /**
     * 根据cer格式公钥文件获取公钥
     *
     * @param keyname 证书标识
     */
    public PublicKey getPubKeyByCer(String keyname) throws Exception {
        //CertificateFactory用来产生一个证书对象的实例，该对象是从相关编码中读取证书
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream in = null;
        //是否加密证书
        String encrytCer = ConfigManager.getInstance().getSystemConfigValue("isEncrytCer");
        // The encrypted case decrypts the asset, writes the plain certificate into the files
        // directory of the initializer's context under the same name, and parses it from that
        // file.
        if (!TextUtils.isEmpty(encrytCer) && encrytCer.equals("1")) {
            byte[] plainArr = readCertBytes(keyname);
            String certPath = JalvirexInitializer.getInstance().getContext().getFilesDir().getPath()
                    + File.separator + keyname;
            //解密后将证书保存到files目录下
            FileUtil.writeFileByteArray(certPath, plainArr);
            in = new FileInputStream(certPath);
        } else {
            // 使用证书文件流来生成公钥
            in = context.getAssets().open(keyname);
        }
        // CertificateFactory用来创建数字证书
        Certificate cer;
        // The finally block closes the stream even when parsing throws.
        try {
            cer = cf.generateCertificate(in);
        } finally {
            in.close();
        }
        return cer.getPublicKey();
    }
}
